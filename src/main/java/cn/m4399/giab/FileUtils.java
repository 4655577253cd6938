/*
 * Creates, deletes, reads and writes local files, logging failures instead of throwing them. Text
 * is stored framed: writeText writes the string's byte length as eight little-endian bytes through
 * writeLong, then the bytes, and readText reverses this through readLong and readBytes, so it
 * reads only files in that layout. File and directory creation share mkdirs, which treats an
 * existing path as success, and each stream is closed through closeQuietly in a finally block.
 */
package cn.m4399.giab;

import android.annotation.SuppressLint;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File utils.
 */
public class FileUtils {

    /**
     * Joins superDir and each subDir with the platform separator, so ("/data", "a", "b") gives
     * /data/a/b, then creates any missing directories; with no subDirs it only ensures superDir.
     */
    public static boolean ensureDirs(String superDir, String... subDirs) {
        StringBuilder builder = new StringBuilder(superDir);
        for (String subDir : subDirs) {
            builder.append(File.separator).append(subDir);
        }
        return mkdirs(new File(builder.toString()));
    }

    /**
     * Builds the path like ensureDirs but treats the last segment as a file, creating its parent
     * directories first.
     */
    public static boolean ensureFile(String superDir, String... subDirs) {
        StringBuilder builder = new StringBuilder(superDir);
        for (String subDir : subDirs) {
            builder.append(File.separator).append(subDir);
        }
        return createFile(new File(builder.toString()));
    }

    /**
     * Delete file.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            boolean isSuccess = file.delete();
            Logger.error("Delete file '%s' success? %s", file.getAbsoluteFile(), isSuccess);
        }
    }

    /**
     * Returns true for an existing file without touching it and false for null; a bare name with
     * no parent gets a null parent, so mkdirs fails and this returns false too.
     */
    public static boolean createFile(File file) {
        if (file != null) {
            if (file.exists())
                return true;
            else if (!mkdirs(file.getParentFile()))
                return false;

            try {
                return file.createNewFile();
            } catch (IOException e) {
                Logger.error("Read file error: %s", e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Delete file.
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Make directories.
     */
    public static boolean mkdirs(File file) {
        // Null gives false, and an existing path gives true even when it is a regular file rather
        // than a directory.
        if (file != null) {
            if (file.exists())
                return true;

            return file.mkdirs();
        }
        return false;
    }

    /**
     * Read file from local.
     */
    public static String readText(File file) {
        // Null or a missing file returns null without logging; read errors are logged and also
        // return null.
        if (file != null && file.exists()) {
            String text = null;
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                text = readString(inputStream);
            } catch (FileNotFoundException e) {
                Logger.error("File '%s' to read not found", file.getAbsoluteFile());
            } catch (IOException e) {
                Logger.error("Read file error: %s", e.getMessage());
            } finally {
                closeQuietly(inputStream);
            }
            return text;
        }
        return null;
    }

    /**
     * Read file from local.
     */
    public static String readText(String path) {
        return readText(new File(path));
    }

    /**
     * Write string to local file.
     */
    public static boolean writeText(File file, String info) {
        // The file must exist before the stream opens; FileOutputStream then truncates it, so the
        // new frame replaces any earlier content.
        if (!createFile(file))
            return false;

        boolean isSuccess = false;

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            writeString(outputStream, info);
            // Set only after both the length and the bytes were written without an exception.
            isSuccess = true;
        } catch (FileNotFoundException e) {
            Logger.error("File '%s' to write not found", file.getAbsoluteFile());
        } catch (IOException e) {
            Logger.error("Read file error: %s", e.getMessage());
        } finally {
            closeQuietly(outputStream);
        }
        return isSuccess;
    }

    /**
     * Write string to local file.
     */
    public static boolean writeText(String path, String info) {
        return writeText(new File(path), info);
    }

    /**
     * Be readable for other application.
     */
    @SuppressLint("SetWorldReadable")
    public static void makeReadable(String path) {
        // Grants read and execute to all users through the File API, then also runs chmod 777 on
        // the path as a child process; failures are only logged or printed, never returned.
        File file = new File(path);
        Logger.debug("Set file '%s' readable success? %s", path, file.setReadable(true, false));
        Logger.debug("Set file '%s' executable success? %s", path, file.setExecutable(true, false));
        try {
            StringBuilder authority = new StringBuilder("chmod 777 ");
            authority.append(path);
            Process process = Runtime.getRuntime().exec(authority.toString());
            try {
                // Waits for chmod to finish before closing its three streams and destroying the
                // process, so the command has completed when this method returns.
                process.waitFor();
            } finally {
                closeQuietly(process.getOutputStream());
                closeQuietly(process.getInputStream());
                closeQuietly(process.getErrorStream());
                process.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readString(InputStream in) throws IOException {
        // The eight-byte length is narrowed to int before allocation; a length of 0 returns null,
        // so writing an empty string and reading it back gives null.
        int length = (int) readLong(in);
        if (length == 0)
            return null;

        return new String(readBytes(in, length));
    }

    /**
     * Emits v least significant byte first; v = 300 (0x12C) becomes 2C 01 00 00 00 00 00 00.
     */
    private static void writeLong(OutputStream out, long v) throws IOException {
        out.write((byte) (v));
        out.write((byte) (v >>> 8));
        out.write((byte) (v >>> 16));
        out.write((byte) (v >>> 24));
        out.write((byte) (v >>> 32));
        out.write((byte) (v >>> 40));
        out.write((byte) (v >>> 48));
        out.write((byte) (v >>> 56));
    }

    /**
     * Loops because read may return fewer bytes than asked; reaching end of stream early leaves
     * count short and raises an IOException naming both counts.
     */
    private static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int count = 0;
        while (count < length) {
            int read = in.read(bytes, count, length - count);
            if (read == -1)
                break;

            count += read;
        }
        if (count != length) {
            throw new IOException(
                "Expected " + length + " bytes, read "
                    + count + " bytes");
        }
        return bytes;
    }

    /**
     * Ignores null and swallows any Throwable from close, so cleanup in a finally block never
     * replaces the method's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (Throwable e) {
            //Do nothing.
        }
    }

    /**
     * End of stream becomes an EOFException, so a file shorter than eight bytes fails inside
     * readLong and readText returns null.
     */
    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b == -1) {
            throw new EOFException();
        }
        return b;
    }

    private static void writeString(OutputStream out, String str) throws IOException {
        // getBytes uses the platform default charset, as does new String in readString, so writer
        // and reader must share that default.
        byte[] bytes = str.getBytes();
        writeLong(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Masks each byte with 0xff so sign extension cannot set higher bits, then shifts it into
     * place; the bytes 2C 01 00 00 00 00 00 00 rebuild 300.
     */
    private static long readLong(InputStream in) throws IOException {
        long result = 0;
        result |= (long) readByte(in) & 0xff;
        result |= ((long) readByte(in) & 0xff) << 8;
        result |= ((long) readByte(in) & 0xff) << 16;
        result |= ((long) readByte(in) & 0xff) << 24;
        result |= ((long) readByte(in) & 0xff) << 32;
        result |= ((long) readByte(in) & 0xff) << 40;
        result |= ((long) readByte(in) & 0xff) << 48;
        result |= ((long) readByte(in) & 0xff) << 56;
        return result;
    }
}
