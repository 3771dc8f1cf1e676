package com.peltavio.ruizhengtong.util;

import com.google.gson.JsonParseException;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

public enum MYToNumberPolicy implements ToNumberStrategy {
    /**
     * Using this policy will cause numbers to be deserialized as {@code Integer}
     * when they fit, otherwise as {@code Long}, and as {@code Double} otherwise.
     * For example, this will affect Object-typed fields.
     */
    Int_Long_Double {
        @Override
        public Number readNumber(JsonReader in) throws IOException, JsonParseException {
            // Reading the token as a string keeps every digit, so a long value is not rounded
            // through a double.
            String value = in.nextString();
            try {
                try {
                    int v = Integer.parseInt(value);
                    return v;
                }catch (Exception e){
                    long v = Long.parseLong(value);
                    return v;
                }
            } catch (NumberFormatException ignored) {
                try {
                    Double v = Double.valueOf(value);
                    // A non-lenient reader rejects NaN and infinity; a lenient one returns them.
                    if ((v.isInfinite() || v.isNaN()) && !in.isLenient()) {
                        throw new MalformedJsonException("JSON forbids NaN and infinities: " + v
                                + "; at path " + in.getPath());
                    }
                    return v;
                } catch (NumberFormatException e) {
                    throw new JsonParseException("Cannot parse " + value + "; at path " + in.getPath(), e);
                }
            }
        }
    };
}
