/*
 * Turns a value into a JSON request body. The Gson TypeAdapter writes the value through a UTF-8
 * writer into an okio Buffer, and those bytes become a body typed application/json; charset=UTF-8.
 */
package com.h4399.gamebox.datasource.service.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Convert objects to JSON-encoded request bodies.
 * 将对象转成Json支持
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }


    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Without this,
        // characters still held in the writer would be missing from the buffer read on the next
        // line.
        jsonWriter.close();
        // readByteString takes every buffered byte, so the body carries the complete encoded JSON.
        return RequestBody.create(mediaType, buffer.readByteString());
    }

}
