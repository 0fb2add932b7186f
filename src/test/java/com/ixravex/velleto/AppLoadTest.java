package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixravex.cinemaxuae.R;
import com.ixravex.velleto.application.TicketNewApplication;
import com.velleto.business.navigation.Routes;
import com.velleto.core.app.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppLoadTest extends AppTestBase {

    @Test
    public void appLoadsFromManifestWithItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TicketNewApplication);
        assertEquals("theatreapp", app.getString(R.string.app_scheme));
        assertEquals("theatreapp", AppContext.scheme);
        assertEquals("movietheatre.example", AppContext.getInstance().getHost());
        assertEquals("home", Routes.HOME);
    }
}
