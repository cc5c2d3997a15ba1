package com.lenovo.gamecenter.platform.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Types shared by the root shell helpers (RootShell, SilentInstaller).
 */
public class RootUtils {

    /**
     * What one shell command printed: its error text ("" when none), its output lines, and
     * whether it succeeded.
     */
    public static class ConsoleOutput {
        public String error = "";
        public List<String> contents = new ArrayList<String>();
        public boolean isSuccess;

        @Override
        public String toString() {
            return "success=" + isSuccess + " contents=" + contents + " error=" + error;
        }
    }
}
