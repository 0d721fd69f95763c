/*
 * Configures the speech synthesizer SDK for the given mode, app credentials, optional license and
 * local model files, then starts its engine. It receives the synthesizer's callbacks and those of
 * an SDK audio player, and every one of them only logs. It keeps no playback state of its own.
 * Callers drive speech through the synthesizer returned by getSynthesizer.
 */
package mfe.com.speech;

import android.content.Context;
import android.util.Log;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.DataInfoUtils;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.baidu.speechsynthesizer.publicutility.SpeechPlayer;
import com.baidu.speechsynthesizer.publicutility.SpeechPlayerListener;

public class BaiduSpeaker implements SpeechSynthesizerListener, SpeechPlayerListener {
    private static final String LOG_TAG = "MfeTTSChinese";

    private SpeechSynthesizer synthesizer;
    Context context;
    String licenseFile=null;
    int mode = 2;
    String appId;
    String appKey;
    String voiceName;
    String secretKey=null;
    boolean busy = false;

    public SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /**
     * The steps run in order: native libraries are loaded first, then the synthesizer is created,
     * then its parameters are set, and the engine starts last.
     */
    public BaiduSpeaker(Context context,  String appId, String appKey,  String licenseFile,String secretKey, int mode) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.licenseFile = licenseFile;
        this.secretKey = secretKey;
        this.mode = mode;
        try {
            // This decoder library is optional, so a load failure is logged and ignored.
            System.loadLibrary("BDSpeechDecoder_V1");
        } catch (UnsatisfiedLinkError e) {
            Log.v(LOG_TAG,"load BDSpeechDecoder_V1 failed, ignore");
        }
        // These two loads are not caught, so if either library is missing the constructor throws
        // UnsatisfiedLinkError.
        System.loadLibrary("bd_etts");
        System.loadLibrary("bds");
        // The synthesizer is created with the application context and reports back to this object.
        synthesizer = SpeechSynthesizer.newInstance(mode,context.getApplicationContext(),"holder",this);
        synthesizer.setApiKey(appId,appKey);
        // A license file is passed only when one was given; otherwise the parameter is left unset.
        if (null!=licenseFile) synthesizer.setParam("tts_license_file", licenseFile);
        // Both model data files are expected in the app's data directory under lib, with names
        // ending in .so.
        String textModelFile = context.getApplicationContext().getApplicationInfo().dataDir
                + "/lib/libbd_etts_text.dat.so";
        String speechModelFile = context.getApplicationContext().getApplicationInfo().dataDir
                + "/lib/libbd_etts_speech_female.dat.so";
        synthesizer.setParam("tts_text_model_file", textModelFile);
        synthesizer.setParam("tts_speech_model_file", speechModelFile);
        // verify the text model and query its data file info
        DataInfoUtils.verifyDataFile(textModelFile);
        // The return values are not kept; the calls are only made against the text model file.
        DataInfoUtils.getDataFileParam(textModelFile, 0);
        DataInfoUtils.getDataFileParam(textModelFile, 1);
        DataInfoUtils.getDataFileParam(textModelFile, 2);
        DataInfoUtils.getDataFileParam(textModelFile, 3);
        DataInfoUtils.getDataFileParam(textModelFile, 4);
        // The engine is started only after every parameter above has been set.
        synthesizer.initEngine();

    }

    @Override
    public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
        logInfo("开始工作，请等待数据...");
    }
    @Override
    public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {
        logInfo("朗读开始");
    }
    @Override
    public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {
        logInfo("朗读继续");
    }
    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int i) {

    }
    @Override
    public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {
        logInfo("朗读已暂停");
    }
    @Override
    public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
        logInfo("朗读已停止");
    }
    @Override
    public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] bytes, boolean lastData) {
        // Only the chunk size and the last-chunk flag are logged; the audio itself is discarded.
        logInfo("新的音频数据：" + bytes.length + (lastData ? "end" : ""));
    }
    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
        logError("发生错误：" + speechError);
    }
    @Override
    public void onCancel(SpeechSynthesizer speechSynthesizer) {
        logInfo("已取消");
    }
    @Override
    public void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int i) { }
    @Override
    public void onSynthesizeFinish(SpeechSynthesizer speechSynthesizer) {
        logInfo("合成已完成");
    }

    private void logInfo(String msg) {
        Log.v(LOG_TAG, msg);
    }
    private void logError(String msg) {
        Log.e(LOG_TAG, msg);
    }

    /**
     * The player callbacks below come from the SpeechPlayerListener interface and also only log.
     */
    @Override
    public void onFinished(SpeechPlayer speechPlayer) {
        logInfo("独立朗读完成");
    }
    @Override
    public void onError(SpeechPlayer speechPlayer, SpeechError speechError) {
        logInfo("独立朗读出错" + speechError.toString());
    }
}
