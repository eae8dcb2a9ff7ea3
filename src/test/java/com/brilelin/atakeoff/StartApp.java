package com.brilelin.atakeoff;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, launches the app from its launcher entry, lets the
 * splash run to the main screen, prints the texts it shows and writes target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Phone {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Phone.backend().url());
        Activity screen = Phone.home();
        Phone.idleFor(1000);
        System.out.println("---- " + screen.getClass().getSimpleName() + " shows:\n" + Phone.texts(screen) + "----");
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }
}
