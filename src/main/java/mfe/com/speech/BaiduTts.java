/*
 * Drives the speech synthesizer SDK either to speak text aloud or to render it to a file. The
 * constructor sets up the engine the same way for both uses: it loads the native libraries, sets
 * the credentials and model files, and chooses the music audio stream. The busy flag allows only
 * one request at a time. synthesizeToFile also sets the volatile status to TS_BUSY, gathers the
 * chunks delivered to onNewDataArrive in a fixed buffer, writes them out on the last chunk, and
 * blocks by polling until status changes. The static playEncodedAudio plays a saved file through
 * the player created by the most recent constructor.
 */
package mfe.com.speech;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.DataInfoUtils;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.baidu.speechsynthesizer.publicutility.SpeechPlayer;

import mfe.com.mfeutils.file.FileUtils;

public class BaiduTts implements SpeechSynthesizerListener {
    private static final String LOG_TAG = "MfeTTSChinese";

    enum SynthStatus { TS_BUSY, TS_ERROR, TS_DONE };
    /**
     * Written by synthesizer callbacks while synthesizeToFile polls it from another thread, hence
     * volatile.
     */
    volatile SynthStatus status = SynthStatus.TS_DONE;

    /**
     * Static, and replaced by each constructor, so playEncodedAudio uses the player from the last
     * instance built; it stays null until one is built.
     */
    private static SpeechPlayer player;
    private SpeechSynthesizer synthesizer;
    Context context;
    String licenseFile=null;
    int mode = 2;
    String appId;
    String appKey;
    String voiceName;
    /**
     * Cleared by onSpeechFinish, onError, onCancel, a refused request, or the end of the
     * synthesizeToFile wait.
     */
    boolean busy = false;

    private String outputPath=null;
    /**
     * Holds at most 1024*1024 = 1048576 bytes of audio for a single file request.
     */
    private byte[] audioBuffer = new byte[1024*1024];
    private int bufferLength = 0;

    public SpeechSynthesizer getSynthesizer() {return synthesizer;}

    public BaiduTts(Context context,  String appId, String appKey,  String licenseFile, int mode) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.licenseFile = licenseFile;
        this.mode = mode;
        player =  new SpeechPlayer(context,null);
        try {
            System.loadLibrary("BDSpeechDecoder_V1");
        } catch (UnsatisfiedLinkError e) {
            Log.v(LOG_TAG,"load BDSpeechDecoder_V1 failed, ignore");
        }
        System.loadLibrary("bd_etts");
        System.loadLibrary("bds");
        synthesizer = SpeechSynthesizer.newInstance(mode,context.getApplicationContext(),"holder",this);
        synthesizer.setApiKey(appId,appKey);
        if (null!=licenseFile) synthesizer.setParam("tts_license_file", licenseFile);
        String textModelFile = context.getApplicationContext().getApplicationInfo().dataDir
                + "/lib/libbd_etts_text.dat.so";
        String speechModelFile = context.getApplicationContext().getApplicationInfo().dataDir
                + "/lib/libbd_etts_speech_female.dat.so";
        synthesizer.setParam("tts_text_model_file", textModelFile);
        synthesizer.setParam("tts_speech_model_file", speechModelFile);
        // verify the text model and query its data file info
        DataInfoUtils.verifyDataFile(textModelFile);
        DataInfoUtils.getDataFileParam(textModelFile, 0);
        DataInfoUtils.getDataFileParam(textModelFile, 1);
        DataInfoUtils.getDataFileParam(textModelFile, 2);
        DataInfoUtils.getDataFileParam(textModelFile, 3);
        DataInfoUtils.getDataFileParam(textModelFile, 4);
        // The audio stream type is set before initEngine, along with every other parameter.
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        synthesizer.initEngine();

    }
    public void release() {
        synthesizer.releaseSynthesizer();
    }

    public void setParam(String name, String value) {
        synthesizer.setParam(name,value);
    }

    public boolean speak(String utterance) {
        boolean ok = false;
        if (!busy) {
            busy = true;
            // A nonzero return means the request was refused, so busy is reset at once. On zero,
            // busy stays set until a finish, error or cancel callback clears it.
            if (synthesizer.speak(utterance) != 0) {
                busy = false;
            } else ok = true;
        }
        return ok;
    }
    public boolean synthesizeToFile(String utterance, String filePath) {
        boolean ok = false;
        if (!busy) {
            busy = true;
            status = SynthStatus.TS_BUSY;
            // The target path and fill position are reset before synthesis starts, so the chunks
            // of this request are written from offset 0.
            this.outputPath = filePath;
            this.bufferLength = 0;
            FileUtils.ensureDir(filePath);
            // synthesize renders the audio without playing it, and the audio arrives through
            // onNewDataArrive.
            if (synthesizer.synthesize(utterance) != 0) {
                busy = false;
                status = SynthStatus.TS_ERROR;
            } else {
                // wait until the synthesizer callbacks report the result
                while (status==SynthStatus.TS_BUSY) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // busy is cleared here once the wait ends, whatever the outcome.
                busy = false;
                if (status==SynthStatus.TS_DONE) ok = true;
            }
        }
        return ok;
    }

    private void setup() {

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
        busy = false;
    }
    @Override
    public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] bytes, boolean lastData) {
        logInfo("新的音频数据：" + bytes.length + (lastData ? "end" : ""));
        // Only a pending synthesizeToFile collects audio; what a speak request hands on is not kept.
        if (status != SynthStatus.TS_BUSY) return;
        // Chunks past capacity are truncated. With 1048000 bytes buffered and a 1000-byte chunk,
        // len is min(1000, 576) = 576, so 424 bytes are lost and every later chunk copies 0.
        int len = Math.min(bytes.length, audioBuffer.length - bufferLength);
        System.arraycopy(bytes,0, audioBuffer,bufferLength,len);
        bufferLength += len;
        if (lastData) {
            // Only the filled part, bytes 0 to bufferLength, is written. Success or failure of the
            // write decides the status that ends the wait.
            if (FileUtils.writeBytes(audioBuffer,0,bufferLength,outputPath,false)) status = SynthStatus.TS_DONE;
            else status = SynthStatus.TS_ERROR;
        }
    }
    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
        logError("发生错误：" + speechError);
        busy = false;
        // Setting TS_ERROR ends a pending synthesizeToFile wait, which then returns false.
        status = SynthStatus.TS_ERROR;
    }
    @Override
    public void onCancel(SpeechSynthesizer speechSynthesizer) {
        logInfo("已取消");
        busy = false;
        // A cancel also ends the wait as a failure.
        status = SynthStatus.TS_ERROR;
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
     * The whole file is read into memory and played. A null path or a failed read does nothing,
     * and the player must already exist from a constructor call.
     */
    public static void playEncodedAudio(String filePath) {
       if (null!=filePath) {byte[] bytes = FileUtils.readBytes(filePath); if (null!=bytes) player.playAudioData(bytes);
      }
    }

}
