/*
 * Lets Retrofit treat bodies as plain strings. For String types it supplies a response converter,
 * which reads the whole body with the configured charset and then unescapes Java-style escapes in
 * it. It also supplies a request converter that sends the string as text/plain. For any other type
 * both methods return null, so Retrofit moves on to the next factory. unescapeJava is public and
 * can be called directly.
 */
package com.h4399.gamebox.datasource.service.interceptors;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述 : 用于返回body为拼接的字符串模式
 */
public class StringConverterFactory extends Converter.Factory {
    static final String DEFAULT_CHARSET = "utf-8";
    static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");

    /**
     * Charset name used to decode response bytes; request bodies do not use it.
     */
    private String charset;

    public StringConverterFactory(String charset) {
        this.charset = charset;
    }

    /**
     * Uses utf-8; withCharset accepts any name that InputStreamReader accepts.
     */
    public static StringConverterFactory create() {
        return new StringConverterFactory(DEFAULT_CHARSET);
    }

    public static StringConverterFactory withCharset(String charset) {
        return new StringConverterFactory(charset);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new ResponseBodyConverter();
        }

        // Returning null tells Retrofit this factory does not handle the type.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // The media type names no charset, so OkHttp encodes the string as UTF-8.
                    return RequestBody.create(TEXT_MEDIA_TYPE, value);
                }
            };
        }

        return null;
    }

    /**
     * Non-static inner class, so it can read the enclosing factory's charset.
     */
    private class ResponseBodyConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody value) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(value.byteStream(), charset));
            StringBuilder stringBuilder = new StringBuilder();

            // Reads in 4096-char chunks and appends only count characters each time, so a short
            // last read adds no stale characters.
            char[] buffer = new char[4096];
            int count;
            while ((count = bufferedReader.read(buffer)) != -1) {
                stringBuilder.append(buffer, 0, count);
            }

            // Unescaping runs only after the whole body is read, so an escape split across two
            // chunks is still decoded.
            return StringConverterFactory.unescapeJava(stringBuilder.toString());
        }
    }

    /**
     * Walks the input once, copying plain characters and replacing each backslash escape. Example:
     * backslash, u, 0, 0, 4, 1 builds the value 0, 0, 4, then 4*16+1 = 65, which is appended as
     * 'A'. The letters t, r, n and f map to control characters. Any other escaped character is
     * kept without its backslash.
     */
    public static String unescapeJava(final String ecoded) {
        int i = 0;
        final int len = ecoded.length();
        // Every escape shrinks the text, so the output is never longer than the input and len is
        // enough capacity.
        final StringBuffer unicode = new StringBuffer(len);
        while (i < len) {
            char ch = ecoded.charAt(i++);
            if (ch == '\\') {
                // A backslash at the very end makes charAt throw StringIndexOutOfBoundsException.
                ch = ecoded.charAt(i++);
                switch (ch) {
                    case 'u':
                        // four hex digits follow the \\u escape
                        int value = 0;
                        // If fewer than four characters follow the u, charAt also throws
                        // StringIndexOutOfBoundsException.
                        for (int a = 0; a < 4; a++) {
                            char hexChar = ecoded.charAt(i++);
                            switch (hexChar) {
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    // Each digit shifts the total left by four bits, so four
                                    // digits give at most 0xFFFF, which fits in a char.
                                    value = (value << 4) + hexChar - '0';
                                    break;
                                case 'A':
                                case 'B':
                                case 'C':
                                case 'D':
                                case 'E':
                                case 'F':
                                    value = (value << 4) + 10 + hexChar - 'A';
                                    break;
                                case 'a':
                                case 'b':
                                case 'c':
                                case 'd':
                                case 'e':
                                case 'f':
                                    value = (value << 4) + 10 + hexChar - 'a';
                                    break;
                                default:
                                    // Any non-hex character aborts the whole conversion, so one
                                    // bad escape fails the entire response.
                                    throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                            }
                        }
                        unicode.append((char) value);
                        break;
                    case 't':
                        unicode.append('\t');
                        break;
                    case 'r':
                        unicode.append('\r');
                        break;
                    case 'n':
                        unicode.append('\n');
                        break;
                    case 'f':
                        unicode.append('\f');
                        break;
                    // Covers backslash, quotes and unlisted letters; for example, b becomes a
                    // plain b.
                    default:
                        unicode.append(ch);
                        break;
                }
            } else {
                unicode.append(ch);
            }
        }
        return unicode.toString();
    }

}
