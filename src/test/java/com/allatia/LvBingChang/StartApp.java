package com.allatia.LvBingChang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the bike-service stand-in, launches the launcher activity
 * under Robolectric, prints the texts the first screen shows and saves target/start-screen.png.
 * Its name keeps it out of the test run: `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /** The launcher opens right after the app is created, before the location fix, as on a device. */
    @Override
    protected boolean locatedBeforeTest() {
        return false;
    }

    @Test
    public void start() throws Exception {
        System.out.println("bike service stand-in: " + server.url());
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> !"".equals(com.allatia.LvBingChang.ui.MainApp.areaUrl));
        System.out.println("area service URL: " + com.allatia.LvBingChang.ui.MainApp.areaUrl);
        View root = main.getWindow().getDecorView();
        System.out.println("texts on the first screen:");
        print(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
