/*
 * Opens an Android serial device, writes request frames, collects the reply bytes in one shared
 * buffer and delivers them to a single listener. A background ReadThread appends each read to
 * realReceivedData under the object lock, and each send clears that buffer and arms a 30 ms
 * fallback message on readHandler. The buffered bytes are reported by whichever comes first: the
 * read thread, once at least 7 bytes are in and the report flag is set, or the handler, when the
 * fallback fires. isReceived limits this to one report per send. openSerialPort must run before
 * sending, and the listener must be set before data arrives.
 */
package net.zenretia.hardware.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import android_serialport_api.SerialPort;
import android_serialport_api.SerialPortFinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.zenretia.hardware.utils.LogUtils;

public class SerialPortUtils {
    private static final String TAG = "SerialPortUtils";

    public boolean serialPortStatus = false; // 串口状态
    /**
     * Holds the last sent bytes decoded with the platform default charset; it is written on every
     * non-throwing send and not read in this class.
     */
    public String data_;
    /**
     * Volatile so that the reader thread sees the stop request written by closeSerialPort on
     * another thread.
     */
    public volatile boolean threadStatus; // 线程状态，为了安全关闭线程

    public SerialPort serialPort = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    /**
     * Shared by the reader thread and readHandler and guarded by this object's lock; realSize
     * counts its valid bytes.
     */
    byte[] realReceivedData = new byte[2048];
    private int realSize = 0;
    /**
     * Set once a report has gone out for the current send and cleared by each send.
     */
    private boolean isReceived;
    private boolean needReportWhenReceivedMaxLength;

    /**
     * Built without a Looper argument, so messages run on the thread that constructs this object,
     * which must have a Looper. The only message used is the 30 ms fallback.
     */
    private Handler readHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reportReceivedData();
        }
    };

    // 数据接收的回调
    public OnDataReceiveListener onDataReceiveListener = null;

    /**
     * 获取系统上的可用串口
     *
     * @return 串口设备路径列表
     */
    public static String[] getAllDevices() {
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        String[] entryValues = serialPortFinder.getAllDevices();
        // Prefixes /dev/ to each name from the finder and logs it with a 1-based index.
        for (int i = 0; i < entryValues.length; i++) {
            entryValues[i] = "/dev/" + entryValues[i];
            Log.d(TAG, "No." + (i+1) + " = " + entryValues[i]);
        }

        return entryValues;
    }

    public void setNeedReportWhenReceivedMaxLength(boolean needReportWhenReceivedMaxLength) {
        this.needReportWhenReceivedMaxLength = needReportWhenReceivedMaxLength;
    }

    /**
     * 打开串口
     */
    public SerialPort openSerialPort(String serialPortPath, int baudRate) {
        try {
            serialPort = new SerialPort(new File(serialPortPath), baudRate, 0);

            serialPortStatus = true;
            // Must be false before the thread starts, or the reader loop would exit at once;
            // reopening after a close depends on this reset.
            threadStatus = false; // 线程状态

            // 获取打开的串口中的输入输出流，以便于串口数据的收发
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();

            // Each successful open starts a new reader thread.
            ReadThread readThread = new ReadThread();
            readThread.start();

        } catch (IOException e) {
            Log.e(TAG, "openSerialPort: 打开串口异常：" + e.toString());
            // Returns the field as it stands, which is still null when the first open fails.
            return serialPort;
        }
        Log.d(TAG, "openSerialPort: 打开串口:" + serialPortPath + ", 波特率：" + baudRate);
        return serialPort;
    }

    /**
     * 关闭串口
     */
    public void closeSerialPort() {
        try {
            // Setting threadStatus ends the reader loop at its next check. If any close throws,
            // the steps after it are skipped and the status flags keep their old values.
            inputStream.close();
            outputStream.close();

            serialPortStatus = false;
            threadStatus = true; // 线程状态
            serialPort.close();
        } catch (IOException e) {
            Log.e(TAG, "closeSerialPort: 关闭串口异常：" + e.toString());
            return;
        }
        Log.d(TAG, "closeSerialPort: 关闭串口成功");
    }

    /**
     * 向串口发送String类型数据
     *
     * @param sendData 发送的数据
     */
    public void sendSerialPort(String sendData) {
        Log.d(TAG, "sendSerialPort: 发送数据");

        // Converts with the platform default charset.
        sendSerialPort(sendData.getBytes());
    }

    /**
     * 向串口发送byte[]类型数据
     *
     * @param sendData 发送的数据
     */
    public void sendSerialPort(byte[] sendData) {
        try {
            data_ = new String(sendData);
            // An empty array sends nothing and leaves the buffer and the fallback untouched.
            if (sendData.length > 0) {
                StringBuffer sb = new StringBuffer();
                for (int index = 0; index < sendData.length; index++) {
                    // %02x on a byte always prints two hex digits, including for negative values;
                    // for example -1 logs as 0xff.
                    sb.append(String.format("0x%02x", sendData[index]) + " ");
                }
                if (LogUtils.logEnabled) {
                    LogUtils.d(TAG, "发送串口数据：" + sb.toString());
                }

                // Order matters: the buffer is cleared and the fallback armed before writing. A
                // fast reply is then neither mixed with stale bytes nor missed, and isReceived
                // re-enables one report for this send. An earlier send's fallback is dropped.
                synchronized (this) {
                    realSize = 0;
                    readHandler.removeMessages(0);
                    readHandler.sendEmptyMessageDelayed(0, 30);
                    isReceived = false;
                }

                // The write runs outside the lock, so the reader thread can append a fast reply
                // while the frame is still being flushed.
                outputStream.write(sendData);
                outputStream.flush();
            }

        } catch (IOException e) {
            Log.e(TAG, "sendSerialPort: 串口数据发送失败：" + e.toString());
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!threadStatus) {
                int size;
                // A fresh 2048-byte buffer is used on each pass, and only size bytes of it are
                // valid.
                byte[] buffer = new byte[2048];
                try {
                    size = inputStream.read(buffer);
                    if (size > 0) {
                        synchronized (SerialPortUtils.this) {
                            // Copies at most the space left in the shared buffer and drops the
                            // rest. For example, with 2040 bytes held, a 20-byte read adds 8 and
                            // loses 12.
                            int copySize = Math.min(size, realReceivedData.length - realSize);
                            if (copySize > 0) {
                                System.arraycopy(buffer, 0, realReceivedData, realSize, copySize);
                                realSize = realSize + copySize;
                            }
                            // The report runs inside the lock, which the monitor allows because it
                            // is reentrant. After the first report isReceived blocks further
                            // reports, so later bytes accumulate until the next send resets
                            // realSize.
                            if (realSize >= 7 && needReportWhenReceivedMaxLength) {
                                reportReceivedData();
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed read means the port is closed or gone, so the thread ends.
                    LogUtils.e(TAG, "run: 数据读取异常：" + e.toString());
                    break;
                }
            }
        }
    }

    private synchronized void reportReceivedData() {
        // Reports at most once per send and never with zero bytes. Removing message 0 cancels the
        // pending fallback. The listener receives the shared buffer itself, valid for size bytes
        // only; the read thread waits to add bytes until the report is done.
        if (!isReceived && realSize != 0) {
            readHandler.removeMessages(0);
            onDataReceiveListener.onDataReceive(realReceivedData, realSize);

            realSize = 0;

            isReceived = true;
        }
    }

    public interface OnDataReceiveListener {
        //数据接收
        void onDataReceive(byte[] buffer, int size);
    }

    /**
     * Must be called before any data is reported, because reportReceivedData calls the listener
     * without a null check.
     */
    public void setOnDataReceiveListener(OnDataReceiveListener dataReceiveListener) {
        onDataReceiveListener = dataReceiveListener;
    }
}
