/*
 * Parses user-entered numbers leniently: first with US grouping such as "1,234.5", then, if that
 * throws, with German grouping such as "1.234,5". Null, blank or unparseable input yields 0, and
 * each fallback is logged through LogUtil.
 */
package bridaro.util;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtil 
{
    public static Double parse( String input )
    {
        Double result = 0.0;
        // Null or whitespace-only input returns 0.0 without logging anything.
        if( input!=null && !input.trim().isEmpty() ) {
            try {
                // NumberFormat.parse reads the longest valid prefix, so "12abc" gives 12, and
                // "1.234,5" gives 1.234 without ever reaching the German fallback. Only input with
                // no leading number, such as "abc", throws.
                Number number = NumberFormat.getNumberInstance(Locale.US).parse(input);
                result = number.doubleValue();
            }
            catch( Exception e )
            {
                LogUtil.error( "Standard formatting failed for "+input+"  Trying EU formatting..." );
                try {
                    Number number = NumberFormat.getNumberInstance(Locale.GERMAN).parse(input);
                    result = number.doubleValue();
                    LogUtil.info( "EU formatting worked." );
                } 
                catch( Exception ee ) {
                    LogUtil.error( "EU formatting failed for "+input );
                }
            }
        }
        return result;
    }
    
    public static Integer parseInt( String input )
    {
        Integer result = 0;
        if( input!=null && !input.trim().isEmpty() ) {
            try {
                Number number = NumberFormat.getNumberInstance(Locale.US).parse(input);
                // intValue truncates, so "2.9" gives 2.
                result = number.intValue();
            }
            catch( Exception e )
            {
                LogUtil.error( "Standard formatting failed for "+input+"  Trying EU formatting..." );
                try {
                    Number number = NumberFormat.getNumberInstance(Locale.GERMAN).parse(input);
                    result = number.intValue();
                    LogUtil.info( "EU formatting worked." );
                }
                catch( Exception ee ) {
                    LogUtil.error( "EU formatting failed for "+input );
                }
            }
        }
        return result;
    }
}
