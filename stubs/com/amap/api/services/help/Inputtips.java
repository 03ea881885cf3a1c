/* Stand-in for the AMap search SDK (not served by any registry): input tips answered from the small
 * place list standin/places.json on the class path - the places whose name contains the keyword
 * (any case), in the list's order. The answer (code 1000 = success) is posted on the main looper. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    /** The stand-in's places are all in one city; city is not used. */
    public void requestInputtips(String keyword, String city) {
        final List<Tip> tips = new ArrayList<Tip>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        try (InputStream in = Inputtips.class.getClassLoader().getResourceAsStream("standin/places.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray places = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < places.length() && key.length() > 0; i++) {
                JSONObject p = places.getJSONObject(i);
                if (p.getString("name").toLowerCase(Locale.ROOT).contains(key)) {
                    tips.add(new Tip(p.getString("name"), p.getString("district"),
                            new LatLonPoint(p.getDouble("lat"), p.getDouble("lng"))));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("standin/places.json", e);
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
