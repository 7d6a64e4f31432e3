package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launch screen's logo slides up and the login form fades in. Also the README's
 * start command: it leaves a picture of the screen in target/screen.png, after a login when
 * start.email and start.password are given.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launchScreenShowsLoginFormAfterIntro() throws Exception {
        start();
        waitFor(() -> shown(R.id.launchUserLogin) && shown(R.id.launchLogo));
        assertFalse(shown(R.id.launchCoveringLogo));
        assertEquals(1f, find(R.id.launchUserLogin).getAlpha(), 0f);
        assertTrue(shown(R.id.userLoginEmail) && shown(R.id.userLoginPassword));
        assertTrue(shown(R.id.userLoginPasswordResetButton));

        String email = System.getProperty("start.email");
        if (email != null) {
            type(R.id.userLoginEmail, email);
            type(R.id.userLoginPassword, System.getProperty("start.password", ""));
            click(R.id.userLoginDoneButton);
            waitFor(() -> shown(R.id.homeScreen) && shown(R.id.feedbackListRecycler));
            idle();
        }
        View screen = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
