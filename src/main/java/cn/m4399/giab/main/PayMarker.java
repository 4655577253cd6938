package cn.m4399.giab.main;

import cn.m4399.giab.R;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.spi.GiabMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * Marker is used to associate the current order with a mark.
 * <p>
 * For "static" marker, you can specify the mark by {@link #PayMarker(String)}. The mark is limited by
 * {@link #checkMark}.
 * <p>
 * For "dynamic" marker, you can implement {@link GiabMarker} and create the mark asynchronously.
 */
public class PayMarker {
    /**
     * For a static mark this echoes the mark; for a dynamic one it is supplied by the caller.
     */
    private final GiabMarker generator;

    /**
     * If {@link #reusable} value is true, it will not be used.
     */
    private final String mark;

    private final boolean reusable;

    /**
     * Prepare a static marker by initializing with a mark string.
     *
     * @param mark validated by {@link #checkMark} when pay.
     */
    public PayMarker(String mark) {
        this.mark = mark;
        this.generator = new GiabMarker() {
            @Override
            public void asyncCreate(Map<String, String> data, OnMarkCreatedListener listener) {
                // Returns the input mark directly.
                listener.onCreated(GiabResult.OK, mark, "");
            }

            @Override
            public Map<String, String> getExtraData() {
                // No extra data for a static mark string.
                return new HashMap<>();
            }
        };
        // Static marks are not reusable, so validate() runs checkMark on them.
        this.reusable = false;
    }

    public PayMarker(GiabMarker generator) {
        this.generator = generator;
        // Prepare a reusable marker by giving an implementation of GiabMarker, and the initializer value
        // of mark is useless.
        this.mark = null;
        // mark stays null. validate() only requires a non-null generator.
        this.reusable = true;
    }

    /**
     * Check the validity of a marker.
     *
     * @param marker the marker string.
     * @return Result which not successful if the marker is invalid.
     */
    public static GiabResult checkMark(String marker) {
        // The marker must be non-null. Up to 32 characters pass; 33 are rejected.
        if (marker.length() > 32) {
            return new GiabResult(5, false,
                    ResourceUtils.getString(R.string.error_mark_length_exceed));
        }
        // Only ASCII letters, digits, '_', '|' and '-' are allowed. The error names the first
        // offending character.
        String valid = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_|-";
        for (int i = 0; i < marker.length(); i++) {
            if (valid.indexOf(marker.charAt(i)) == -1) {
                return new GiabResult(5, false,
                        ResourceUtils.getFormattedString(R.string.error_mark_contains_illegal_char, marker.charAt(i)));
            }
        }
        return GiabResult.OK;
    }

    public final Map<String, String> extraData() {
        return generator.getExtraData();
    }

    public boolean isReusable() {
        return reusable;
    }

    @Override
    public String toString() {
        return "Marker{"
                + "reusable=" + reusable
                + ", MARK='" + mark + '\''
                + '}';
    }

    GiabResult validate() {
        // Reusable markers skip checkMark, since their mark comes later from the generator.
        if (isReusable()) {
            if (generator == null) {
                return new GiabResult(5, false,
                        ResourceUtils.getString(R.string.error_mark_empty_generator));
            }
            return GiabResult.OK;
        }
        return checkMark(mark);
    }

    public void createAsync(Map<String, String> data, GiabMarker.OnMarkCreatedListener listener) {
        generator.asyncCreate(data, listener);
    }
}
