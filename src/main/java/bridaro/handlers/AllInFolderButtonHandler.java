/*
 * On each click, builds an AllOutreachReportTask and runs its worker on a new thread, so the event
 * thread returns at once. Each click starts another thread. Exceptions thrown while starting the
 * worker are printed; any thrown inside the worker do not reach this handler.
 */
package bridaro.handlers;

import bridaro.Task.AllOutreachReportTask;
import bridaro.util.LogUtil;

import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class AllInFolderButtonHandler implements EventHandler<ActionEvent>{

    @Override
    public void handle(ActionEvent e) {
        LogUtil.info("all in folder button");
        
        try{
            makeReport();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    public static void makeReport(){
        AllOutreachReportTask reportTask = new AllOutreachReportTask();
        Task worker = reportTask.createWorker();
        new Thread(worker).start();
    }
    
}
