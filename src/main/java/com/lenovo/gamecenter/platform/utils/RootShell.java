/*
 * Runs shell commands through an su binary found on PATH, caching its location in a static field
 * shared by all instances. execCommand starts su, writes the command to its stdin and closes it,
 * then reads stdout on the calling thread while stderr is drained on a second thread. Success is
 * judged by the inherited isSuccess rule. execCommands runs a list in order and discards each
 * result.
 */
package com.lenovo.gamecenter.platform.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.utils.RootUtils.ConsoleOutput;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;

class RootShell extends SilentInstaller {

    private static String suPath;
    private static Object lock = RootShell.class ;

    private String findSuPath() {
        synchronized(lock) {
            // PATH entries are checked in order and the first directory holding a file named su
            // wins; if none does, the empty string is returned, which callers treat as no root.
            for(String filePath : System.getenv("PATH").split(":")) {
                File file = new File(filePath, "su");
                if (file.exists())
                        return file.getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * Waits for the process on a background thread so the caller never blocks on its exit.
     */
    private void consumeProcess(Process process) {
        new Thread(new Runnable() {
            public void run() {
                try{ 
                    process.waitFor();
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }

    public boolean isRootAvailable(Context ctx) {
        // An empty cached path triggers a fresh PATH search, so a failed lookup is retried on the
        // next call.
        if (TextUtils.isEmpty(suPath))
                suPath = findSuPath();
        return suPath.equals("") ? false : true;
    }

    public boolean execCommands(List<String> commands) {
        for (String cmd : commands){
            execCommand(cmd);
        }
        return true;
    }

    @Override
    protected ConsoleOutput execCommand(String command) {
        if (TextUtils.isEmpty(suPath))
            suPath = findSuPath();
        BufferedReader stdout = null, stderr = null;
        ConsoleOutput output = new ConsoleOutput();
        try {   
                Process process  = Runtime.getRuntime().exec(suPath);
                OutputStream os = process.getOutputStream();
                String line;
                // The trailing newline ends the command line; closing the stream then gives su end
                // of input, so the shell exits after this single command.
                String temp = command + "\n";
                os.write(temp.getBytes());
                os.flush();
                os.close();
                stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
                stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                consumeProcess(process);
                // stderr is drained on its own thread while stdout is read.
                final BufferedReader errReader = stderr;
                final StringBuilder errText = new StringBuilder();
                Thread errThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            String errLine;
                            while ((errLine = errReader.readLine()) != null) {
                                errText.append(errLine).append("\n");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                errThread.start();
                while((line =stdout.readLine()) != null){
                    output.contents.add(line);
                }
                // Joining before copying errText ensures every stderr line has been read before
                // isSuccess inspects output.error.
                errThread.join();
                output.error += errText.toString();
                output.isSuccess = isSuccess(output);
        }catch (Exception e) {
            Log.w("gw", "gw root " + e.toString());
            output.error += e.toString();
        }finally{
            if(stdout != null) {
                try { stdout.close(); } catch (Exception e) {}
            }
            if(stderr != null) {
                try { stderr.close(); } catch (Exception e) {}
            }
        }
        return output;
    }
}
