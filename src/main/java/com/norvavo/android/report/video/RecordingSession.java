package com.norvavo.android.report.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.util.Files;

import java.io.File;

/**
 * Records the screen into a video file once the user allowed the capture; the video notification
 * stops it, and the video is attached to the problem report.
 */
public class RecordingSession extends BroadcastReceiver {
    public static final String STOP = "/applause_stop_recording";
    private static final String TAG = RecordingSession.class.getSimpleName();

    final Context context;
    int resultCode;
    Intent data;
    MediaProjection projection;
    MediaRecorder recorder;
    VirtualDisplay display;
    File file;

    public RecordingSession(Context context) {
        this.context = context;
    }

    public void setResultCodeAndData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** False when the capture was not allowed or the recorder does not start. */
    public synchronized boolean startRecording() {
        if (resultCode != Activity.RESULT_OK || data == null || recorder != null) {
            return false;
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        file = Files.getRandomVideoFile();
        try {
            recorder = new MediaRecorder();
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            display = projection.createVirtualDisplay("applause", metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
        } catch (Exception e) {
            LibLog.e(TAG, "Recording failed to start: " + e);
            release();
            return false;
        }
        context.registerReceiver(this, new IntentFilter(context.getPackageName() + STOP));
        DaggerInjector.get().getNotifier().showVideoNotification();
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        stopRecording();
    }

    public synchronized void stopRecording() {
        if (recorder == null) {
            return;
        }
        context.unregisterReceiver(this);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LibLog.e(TAG, "Recording failed to stop: " + e);
            release();
            DaggerInjector.get().getNavigationCenter().onScreenRecordingStopped();
            return;
        }
        release();
        ImageAttachmentModel video = new ImageAttachmentModel(file.getAbsolutePath());
        video.setType(ImageAttachmentModel.Type.VIDEO);
        DaggerInjector.get().getBug().addAttachment(video);
        DaggerInjector.get().getNavigationCenter().onScreenRecordingStopped();
    }

    void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (display != null) {
            display.release();
            display = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }
}
