/*
 * Polls the message-center server every three seconds on a Timer thread while the service runs,
 * posting each poll to the main thread. The intent's type extra picks the request: "1" fetches
 * messages with request code 0, and any other value fetches the message count with code 70.
 * Non-null responses come back through onResponseObtained, which rebroadcasts the response text
 * under the action that matches the request code. Each start command cancels the previous timer,
 * so one polling loop runs at a time.
 */
package com.syrofen.messagecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syrofen.messagecenter.MessageCenterActivity;
import com.syrofen.messagecenter.MessageCountApp;
import com.syrofen.messagecenter.bean.outgoing.GetMessageCenter;
import com.syrofen.messagecenter.bean.outgoing.GetMessageCenterCount;
import com.syrofen.messagecenter.socket.Response;
import com.syrofen.messagecenter.socket.RestApiController;

import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service implements Response {
    private TimerTask timerTask;
    private Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry a type extra, since type.equalsIgnoreCase runs on every poll.
        final String type=intent.getStringExtra("type");

        System.out.println("MessageService.onStartCommand>>>>>>>>>>>>>>>> "+ type);
       if (timer != null) {
           timer.cancel();
       }
       timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                System.out.println("MessageService.onStartCommand>>>>>>>>>>>>>>>> "+ type);
                // The request is created and started on the main thread through this Handler
                // rather than on the timer's thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (type.equalsIgnoreCase("1")) {
                            getMessageServer(type);
                        } else {
                            getMessageServer(type);
                        }
                    }
                });
            }
        };
        // Waits 3000 ms before the first poll, then runs one every 3000 ms at a fixed rate.
        timer.scheduleAtFixedRate(timerTask, 3000, 3000);
        // If the process is killed, the system does not restart the service, so polling resumes
        // only on the next start command.
        return START_NOT_STICKY;
    }



    public void getMessageServer(String type){
        if (type.equalsIgnoreCase("1")){
            new RestApiController(this,this,0,true,false).fetchMessageCenter(new GetMessageCenter(this));
        }else {
            new RestApiController(this,this,70,true,false).fetchMessageCenter(new GetMessageCenterCount(this));
        }

    }

    @Override
    public void onDestroy() {
        System.out.println("MessageService.onStartCommand>>>>>>>>>>>>>>>>  destroy");
        // Both fields are set only in onStartCommand, so this needs at least one start before the
        // service is destroyed.
        timer.cancel();
        timerTask.cancel();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onResponseObtained(Object object, int requestCode, boolean requestStatus) {
        System.out.println("MessageService.onResponseObtained check value call >>");
        if (object!=null){
        if (requestCode == 0) {
            Intent intent = new Intent();
            intent.setAction(MessageCenterActivity.MESSAGEBROADVAST);
            intent.putExtra("data_message",object.toString());
            sendBroadcast(intent);



        }else if (requestCode == 70) {

            Intent intent = new Intent();
            intent.setAction(MessageCountApp.MESSAGEBROADVASTCOUNT);
            intent.putExtra("data_message",object.toString());
            sendBroadcast(intent);
            System.out.println("MessageService.onResponseObtained check value call >>"+ 1);
        }
        }
    }

    @Override
    public void onErrorObtained(String errorResponse, int requestCode) {

    }
}
