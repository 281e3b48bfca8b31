package bridaro.util;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves spintax such as "{red|blue} car" by picking one option per group at random.
 */
public class SpintaxUtil 
{
    private static SecureRandom sr = new SecureRandom();
    
    /**
     * Any character but a brace may stand in an option, so a match never contains another group
     * and nesting resolves innermost first: "{a {b|c}|d}" becomes "{a b|d}", then one of its two
     * options.
     */
    private final static Pattern spintaxPattern = Pattern.compile( "(\\{[^\\{\\}]+?\\})", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CHARACTER_CLASS ); 
    
    public static String spin( String spintax )
    {
        
        boolean found = false;
        String group = "";
        Matcher m = spintaxPattern.matcher(spintax); 
        if( m.find() ) {
            found = true;
            group = m.group(1);
            
            // Options are split on "|", so "{a|b|c}" gives each a 1-in-3 chance; split drops a
            // trailing empty option; a group of empty options alone, such as "{|}", becomes "".
            String[] parts = group.replaceAll("[\\{\\}]","").split("\\|");
            String choice = parts.length == 0 ? "" : parts[sr.nextInt(parts.length)];

            spintax = spintax.replaceFirst( Pattern.quote(group), Matcher.quoteReplacement(choice));
        }
                
        // Repeats until no group is left, so outer groups exposed by inner replacements are also
        // resolved.
        while( found == true )
        {
            m = spintaxPattern.matcher(spintax); 
            
            found = false;
            if( m.find() ) {
                found = true;
                group = m.group(1);
            
                String[] parts = group.replaceAll("[\\{\\}]","").split("\\|");
                String choice = parts.length == 0 ? "" : parts[sr.nextInt(parts.length)];

                spintax = spintax.replaceFirst( Pattern.quote(group), Matcher.quoteReplacement(choice));
            }
        }
        
        return spintax;
    }
}
