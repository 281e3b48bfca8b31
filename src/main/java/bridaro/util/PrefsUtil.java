/*
 * Stores and reads settings in the java.util.prefs user node for GlobalContext's package. Typed
 * setters skip a null key or value, and typed getters return the caller's default when the key is
 * null or absent. Named accessors build on these for the log folder, report templates, display
 * flags and language, each with its own default.
 */
package bridaro.util;

import bridaro.GlobalContext;

import java.util.prefs.Preferences;

public class PrefsUtil 
{
    /**
     * The node is chosen by GlobalContext's package and belongs to the current OS user, so every
     * key here shares one namespace.
     */
    public static Preferences prefs = Preferences.userNodeForPackage(GlobalContext.class); 
    
    public static void setStringPreference( String key, String value )
    {
        // A null key or value is silently skipped, so passing null leaves any earlier stored value
        // in place instead of removing it.
        if( key!=null && value!=null ) {
            prefs.put( key, value );
        }
    }
    
    public static void setIntegerPreference( String key, Integer value )
    {
        if( key!=null && value!=null ) {
            prefs.putInt( key, value );
        }
    }
    
    public static void setLongPreference( String key, Long value )
    {
        if( key!=null && value!=null ) {
            prefs.putLong( key, value );
        }
    }
    
    public static void setDoublePreference( String key, Double value )
    {
        if( key!=null && value!=null ) {
            prefs.putDouble( key, value );
        }
    }
    
    public static void setBooleanPreference( String key, Boolean value )
    {
        if( key!=null && value!=null ) {
            prefs.putBoolean( key, value );
        }
    }
    
    /**
     * A null key returns defaultValue without touching the store.
     */
    public static String getStringPreference( String key, String defaultValue )
    {
        String result = null;
        if( key!=null ) {
            result = prefs.get( key, defaultValue );
        }
        else 
        {
            result = defaultValue;
        }
        return result;
    }
    
    /**
     * Preferences.getInt also returns defaultValue when the stored text is not a valid int.
     */
    public static Integer getIntegerPreference( String key, int defaultValue )
    {
        Integer result = null;
        if( key!=null ) {
            result = prefs.getInt( key, defaultValue );
        }
        else 
        {
            result = defaultValue;
        }
        return result;
    }
    
    public static Long getLongPreference( String key, long defaultValue )
    {
        Long result = null;
        if( key!=null ) {
            result = prefs.getLong( key, defaultValue );
        }
        else 
        {
            result = defaultValue;
        }
        return result;
    }
    
    public static Double getDoublePreference( String key, double defaultValue )
    {
        Double result = null;
        if( key!=null ) {
            result = prefs.getDouble( key, defaultValue );
        }
        else 
        {
            result = defaultValue;
        }
        return result;
    }
    
    /**
     * Preferences.getBoolean accepts only "true" or "false", ignoring case; any other stored text
     * gives defaultValue.
     */
    public static Boolean getBooleanPreference( String key, boolean defaultValue )
    {
        Boolean result = null;
        if( key!=null ) {
            result = prefs.getBoolean( key, defaultValue );
        }
        else 
        {
            result = defaultValue;
        }
        return result;
    }
    
    // user preferences
    
    public static String getUserHome()
    {
        // Falls back to the JVM's user.home; LogUtil.initLog places the log file here.
        return getStringPreference("userHome", System.getProperty("user.home") );
    }

    public static void setUserHome(String input)
    {
        // Blank input resets the value to the JVM user home, so this setter never stores a blank
        // folder.
        if( input==null || input.trim().isEmpty() ) {
             input = System.getProperty("user.home");
        }
        setStringPreference( "userHome", input );
    }

    
    public static String getCoraDiffFolder()
    {
        // Until coraDiffFolder is set, the default is read from getUserHome at call time, so a
        // change to userHome also moves it.
        return getStringPreference("coraDiffFolder", getUserHome() );
    }

    public static void setCoraDiffFolder(String input)
    {
        // The fallback is stored as a fixed string, so later changes to userHome no longer affect
        // this folder.
        if( input==null || input.trim().isEmpty() ) {
             input = getUserHome();
        }
        setStringPreference( "coraDiffFolder", input );
    }
    
    // roadmap pane
    
    public static String getAboveRoadmap()
    {
        // Default HTML template with #HOST# and #SEARCH_TERMS# tokens; they are returned here
        // unchanged.
        return getStringPreference("aboveRoadmap", 
                "<h1>We noticed <span style=\"color:red;\">#HOST#</span> could rank better for<br> <span style=\"color:blue;\">&quot;#SEARCH_TERMS#&quot;</span> with a few simple changes. \n<br><br>\nWe’d love to help you knock this out quickly. \n</h1><br>\n"
                );
    }

    /**
     * There is no blank check, so an empty string is stored and returned in place of the default;
     * null is ignored.
     */
    public static void setAboveRoadmap(String input)
    {
        setStringPreference( "aboveRoadmap", input );
    }
    
    public static String getBelowRoadmap()
    {
        // Default closing template; it carries a #KEYWORDS# token alongside a contact link.
        return getStringPreference("belowRoadmap", 
                "<br>\n<h1>Please let us know if you would like to discuss your SEO needs.\n"
                +"<br><br>\n<a href=\"\">Contact Us</a></h1>\n"
                +"<br><br>\n<p style=\"color:#cccccc;font-size:small;\">We can assist with other keywords like: #KEYWORDS#.</p>"
                );
    }

    public static void setBelowRoadmap(String input)
    {
        setStringPreference( "belowRoadmap", input );
    }
    
    /**
     * Default title built from the same #SEARCH_TERMS# and #HOST# tokens.
     */
    public static String getPageTitle()
    {
        return getStringPreference("pageTitle", 
                "#SEARCH_TERMS# | #HOST#" 
                );
    }

    public static void setPageTitle(String input)
    {
        setStringPreference( "pageTitle", input );
    }

    
    public static String getMetaDescription()
    {
        // Default description text with tokens and HTML entities, returned unchanged.
        return getStringPreference("metaDescription", 
                "We noticed #HOST# could rank better for &quot;#SEARCH_TERMS#&quot; with a few simple changes."
                );
    }

    public static void setMetaDescription(String input)
    {
        setStringPreference( "metaDescription", input );
    }
    
    
    public static String getHead()
    {
        // The default is a CSS block: striped data rows, a black heading row, yellow cells, and
        // fixed-width cross-link entries.
        return getStringPreference("head", 
                "<style>\n"
               +"table{ width:100%;cellpadding:0;cell-spacing:0;border-collapse:collapse;border-bottom: 1px solid black;}\n"
               +"td{ padding:4px; border-width:0;}\n"
               +".datarow:nth-child(even) { background-color: #e2e2e2; }\n"
               +"body{ font-family:arial; }\n"
               +"tr:nth-child(odd) .yellow { background-color:yellow; }\n"
               +"tr:nth-child(even) .yellow { background-color:#dddd00; }\n"
               +".heading{ background-color:black; color:white;font-weight:bold;}\n"
               +".blank{ background-color:white; color:red;font-weight:bold;text-align:center;}\n"
               +".heading td{ text-align:center;}\n"
               +".right{ text-align:right; }\n"
               +".bl{ border-left:1px solid black; }\n"
               +".br{ border-right:1px solid black; }\n"
               +".crosslink{ display:inline-block; width:275px; }\n"
               +".crosslink a{ color:blue;text-decoration:none; }\n"
               +".crosslink a:hover{ background-color:yellow;text-decoration:underline; }\n"
               +"</style>\n"
                );
    }

    public static void setHead(String input)
    {
        setStringPreference( "head", input );
    }
    
    public static String getStemUrl()
    {
        // The default is a placeholder web address until the user sets one.
        return getStringPreference("stemUrl", "http://yourwebsite.com" );
    }

    public static void setStemUrl(String input)
    {
        setStringPreference( "stemUrl", input );
    }
    
    
    public static String getSerialKey()
    {
        return getStringPreference("serialKey","");        
    }
    
    public static void setSerialKey( String input )
    {
        setStringPreference( "serialKey", input );
    }
    
    public static String getReportType()
    {
        // Report type defaults to "HTML" when none is stored.
        return getStringPreference("reportType","HTML");        
    }
    
    public static void setReportType( String input )
    {
        setStringPreference( "reportType", input );
    }
    
    public static Boolean getDisplayRoadmap()
    {
        // Each display flag defaults to TRUE, so roadmap, cross-linking and charts stay on until
        // one is set to false.
        return getBooleanPreference("displayRoadmap", Boolean.TRUE );
    }
    
    public static void setDisplayRoadmap( Boolean input )
    {
        setBooleanPreference( "displayRoadmap", input );
    }
    
    public static Boolean getDisplayCrossLinking()
    {
        return getBooleanPreference("displayCrossLinking", Boolean.TRUE );
    }
    
    public static void setDisplayCrossLinking( Boolean input )
    {
        setBooleanPreference( "displayCrossLinking", input );
    }
    
    public static Boolean getDisplayCharts()
    {
        return getBooleanPreference("displayCharts", Boolean.TRUE );
    }
    
    public static void setDisplayCharts( Boolean input )
    {
        setBooleanPreference( "displayCharts", input );
    }

    public static String getLang()
    {
        // Language defaults to "en" when none is stored.
        return getStringPreference("lang","en");
    }

    public static void setLang( String input )
    {
        setStringPreference( "lang", input );
    }
    
}
