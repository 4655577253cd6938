/*
 * Reads a response body as JSON into type T with the Gson TypeAdapter, decoding through the body's
 * charStream.
 */
package com.h4399.gamebox.datasource.service.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            // nullSafe makes a JSON null yield null instead of reaching the adapter. The finally
            // block closes the body whether parsing succeeds or throws.
            return adapter.nullSafe().read(jsonReader);
        } finally {
            value.close();
        }
    }
}
