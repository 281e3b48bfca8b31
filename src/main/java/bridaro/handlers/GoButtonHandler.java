/*
 * On each click, builds an OutreachReportTask and runs its worker on a new thread, so the event
 * thread returns at once. Each click starts another thread. Only exceptions thrown while starting
 * it are caught and printed here.
 */
package bridaro.handlers;

import bridaro.Task.OutreachReportTask;
import bridaro.util.LogUtil;

import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class GoButtonHandler implements EventHandler<ActionEvent>{

    @Override
    public void handle(ActionEvent e) {
        LogUtil.info("go button");
        
        try{
            makeReport();
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    public static void makeReport(){
        OutreachReportTask reportTask = new OutreachReportTask();
        Task worker = reportTask.createWorker();
        new Thread(worker).start();
    }
    
}
