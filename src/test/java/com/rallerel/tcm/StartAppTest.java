/*
 * Launches the app from its launcher and checks that the welcome screen gives way to the login
 * form. It uses native graphics so that screenshot can render real pixels.
 */
package com.rallerel.tcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.dalnotor.app.AppTest;
import com.dalnotor.app.fragment.Login1Fragment;
import com.dalnotor.app.fragment.WelcomeFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, and the README's start command: launches the app from its launcher against
 * the stand-in fleet server, lets the welcome screen pass and writes a PNG of each screen under
 * target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void welcomeThenLogin() throws Exception {
        launch();
        assertTrue(top() instanceof WelcomeFragment);
        screenshot("target/screen-welcome.png");

        // The welcome screen is still shown after 2000 ms, but the login form is shown by 3100 ms,
        // so the welcome delay lies between the two.
        pass(2000);
        assertTrue(top() instanceof WelcomeFragment);
        pass(1100);
        assertTrue(top() instanceof Login1Fragment);
        assertTrue(view(R.id.username_et) instanceof EditText);
        assertTrue(view(R.id.password_et) instanceof EditText);
        assertEquals("登录", ((Button) view(R.id.login_Btn)).getText().toString());
        screenshot("target/screen-login.png");
    }
}
