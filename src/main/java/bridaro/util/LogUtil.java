/*
 * Sends every log message to three places: a file in the configured user-home folder, a JavaFX
 * WebView shown as an HTML page, and standard output. Each level method (highlight, log, info,
 * debug, warn, error) stamps the time with GlobalContext.sdf and appends a prefixed line to
 * logFile through FileUtil. It then calls the matching *ToTextArea method, which queues work on
 * the FX thread to add a styled div to the shared log buffer and reload the whole page. initLog
 * has to run first so that logFile points at a fresh file; until then the level methods pass a
 * null file to FileUtil.appendTextFile. The fields logFile, log and rows are shared static state
 * across all methods.
 */
package bridaro.util;

import bridaro.GlobalContext;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import javafx.application.Platform;

public class LogUtil
{
    /**
     * Stays null until initLog runs; every level method hands it to FileUtil.appendTextFile as is.
     */
    public static File logFile = null;
    
    /**
     * Makes sure the user-home folder exists, replaces any earlier log, and writes the first
     * entry. A failure here is only printed, so logFile keeps its path even when the file could
     * not be created.
     */
    public static void initLog()
    {
        File outDir = new File( PrefsUtil.getUserHome() );
        if( !outDir.exists() ) {
            outDir.mkdirs();
        }
        
        // The folder comes from the stored userHome preference, so PrefsUtil.setUserHome changes
        // where the next launch writes its log.
        logFile = new File( PrefsUtil.getUserHome()+GlobalContext.fileSystemPathSeparator+"bridaRo.log" );
        // Deleting before creating gives each launch a log file that starts empty.
        if( logFile.exists() ) { logFile.delete(); }
        try { 
            logFile.createNewFile();
            // Runs after logFile is assigned, so the launch line goes into the new file.
            LogUtil.log( GlobalContext.VERSION +" launched." );
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    ////////////////////////////// WEB TEXT LOG BELOW ///////////////////////////////////
    
    final public static StringBuilder log = new StringBuilder();
    
    /**
     * CSS for the WebView page: yellowrow marks highlighted rows, evenrow stripes alternate rows,
     * and the other classes colour the message span by level.
     */
    final public static String styles = "<style>\n" +
".yellowrow{background-color:yellow;}\n" +
".evenrow{background-color:#EEFFEE;}\n" +
".debug{color:#888888;font-family:arial;font-size:12px;}\n" +
".error{color:#770000;font-family:arial;font-size:12px;}\n" +
".warn{color:#FF6600;font-family:arial;font-size:12px;}\n" +
".log{color:#000000;font-family:arial;font-size:12px;}\n" +
".info{color:#000099;font-family:arial;font-size:12px;}\n" +
".time{font-family:arial;font-size:12px;color:#777777;}\n" +
"</style>";
    
     
    /**
     * Counts every row added to the web log, highlighted rows included, and is only changed inside
     * FX-thread runnables. Its parity drives striping: rows 1 and 3 get no class, row 2 gets
     * evenrow. A highlight in between still uses up a count and shifts the pattern.
     */
    public static int rows = 0;
    
    /**
     * Does nothing while GlobalContext.logWebView is null. Messages logged before the view exists
     * reach only the file and the console, and they are never replayed into the view later.
     */
    public static void highlightToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            // The WebEngine has to be used on the FX application thread, so the update is queued;
            // rows are appended in the order the calls are queued.
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    // Each run of line breaks collapses to a single break, e.g. "a\r\n\r\nb"
                    // becomes "a<br/>b".
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    // Highlighted rows are always yellow, whatever the parity of rows.
                    String even = " class='yellowrow' ";              
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='log'>"+text+"</span></div>" );
                    // Reloads the entire accumulated log on every entry, so the work grows with
                    // the log's length. The embedded script scrolls to the bottom once the new
                    // page loads.
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    // Scrolls whichever document the engine holds right now; the script inside the
                    // page covers scrolling after the new content finishes loading.
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
 
    /**
     * Follows the same steps as highlightToTextArea, but stripes even rows and uses the black log
     * span.
     */
    public static void logToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    String even = "";
                    // For example, the fourth row (rows == 4) gets evenrow and the fifth gets
                    // none.
                    if( (rows % 2) == 0 ) {
                        even = " class='evenrow' ";
                    }
                    
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='log'>"+text+"</span></div>" );
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
    
    /**
     * Same pipeline as logToTextArea, with the blue info span.
     */
    public static void infoToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    String even = "";
                    if( (rows % 2) == 0 ) {
                        even = " class='evenrow' ";
                    }
                    
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='info'>"+text+"</span></div>" );
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
    
    /**
     * Same pipeline, with the grey debug span.
     */
    public static void debugToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    String even = "";
                    if( (rows % 2) == 0 ) {
                        even = " class='evenrow' ";
                    }
                    
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='debug'>"+text+"</span></div>" );
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
    
    /**
     * Same pipeline, with the orange warn span.
     */
    public static void warnToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    String even = "";
                    if( (rows % 2) == 0 ) {
                        even = " class='evenrow' ";
                    }
                    
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='warn'>"+text+"</span></div>" );
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
    
    /**
     * Same pipeline, with the dark-red error span. It also receives the full text, stack trace
     * included, from error(String, Exception).
     */
    public static void errorToTextArea( String time, String message )    
    {
        if( GlobalContext.logWebView != null )
        {
            Platform.runLater(new Runnable() {
                @Override public void run() {
                    rows++;
                    String text = message.replaceAll( "[\n\r]+", "<br/>" );    
                    String even = "";
                    if( (rows % 2) == 0 ) {
                        even = " class='evenrow' ";
                    }
                    
                    log.append("<div "+even+"><span class='time'>"+time+"</span> - <span class='error'>"+text+"</span></div>" );
                    GlobalContext.logWebView.getEngine().loadContent("<html><head>" +styles+"</head><body>\n"
                          +log.toString()+"\n"
                          + "<script>\n"
                          + "window.scrollTo(0, document.body.scrollHeight);\n"
                          + "</script>"
                          + "</body></html>" );
                    GlobalContext.logWebView.getEngine().executeScript("window.scrollTo(0, document.body.scrollHeight);");
                }
            });
        }
    }
    
    /**
     * A null message is dropped entirely. The file and console line starts with "NOTICE:", while
     * the view gets the time and the raw message separately.
     */
    public static void highlight( String message )
    {
        if( message != null )
        {
            // The time is formatted once so that file, view and console all show the same stamp.
            String time = GlobalContext.sdf.format( new Date() );
            String c = "NOTICE: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            highlightToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    // for logging events
    
    public static void log( String message )
    {
        // Same order as highlight: file first, then the queued view update, then the console. The
        // line starts with "LOG:".
        if( message != null )
        {
            String time = GlobalContext.sdf.format( new Date() );
            String c = "LOG: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            logToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    public static void info( String message )
    {
        if( message != null )
        {
            // The time is shared by all three outputs; the line starts with "INFO:".
            String time = GlobalContext.sdf.format( new Date() );
            String c = "INFO: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            infoToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    // for marking DEVELOPMENT info messages
    
    public static void debug( String message )
    {
        if( message != null )
        {
            // The time is shared by all three outputs; the line starts with "DEBUG:".
            String time = GlobalContext.sdf.format( new Date() );
            String c = "DEBUG: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            debugToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    // for logging non-fatal warnings
    
    public static void warn( String message )
    {
        if( message != null )
        {
            // The time is shared by all three outputs; the line starts with "WARN:".
            String time = GlobalContext.sdf.format( new Date() );
            String c = "WARN: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            warnToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    // for logging simple messages
    
    public static void error( String message )
    {
        if( message != null )
        {
            // The time is shared by all three outputs; the line starts with "ERROR:".
            String time = GlobalContext.sdf.format( new Date() );
            String c = "ERROR: "+time+" - "+message+"\n";
            FileUtil.appendTextFile( logFile, c );
            errorToTextArea( time,message );
            System.out.print( c );
        }
    }
    
    // for logging errors/exceptions
    
    public static void error( String message, Exception e )
    {
        // A null message drops the entry even when an exception is given.
        if( message != null )
        {
            String time = GlobalContext.sdf.format( new Date() );
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // With a null exception the trace stays empty, so the text ends "message\n\n".
            if( e != null ) {
                e.printStackTrace(pw);
            }
            
            // Uses tabs between the fields, unlike the " - " used by the other levels, and adds
            // the stack trace after the message.
            String c = "ERROR:\t"+time+"\t"+message+"\n"+sw.toString()+"\n";
            FileUtil.appendTextFile( logFile, c );
            // Passes the whole formatted text, so the view row shows the time twice and each trace
            // line as a <br/>-separated line.
            errorToTextArea( time,c );
            System.out.print( c );
        }
    }
    
}
