/*
 * Reports fixed application metadata to the Titanium runtime through ITiAppInfo. Every getter
 * returns a constant, and the constructor ignores the application it receives. MidanoApplication
 * installs an instance as appInfo during onCreate, before calling postAppInfo.
 */
package com.midano.mobile.ti.midanoSx;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class MidanoAppInfo
        implements ITiAppInfo
{
    private static final String LCAT = "AppInfo";

    public MidanoAppInfo(TiApplication app)
    {
    }

    public String getDeployType()
    {
        return "test";
    }

    public String getId()
    {
        return "com.midano.mobile.ti.midanoSx";
    }

    public String getName()
    {
        return "midano";
    }

    public String getVersion()
    {
        return "1.0.0";
    }

    public String getPublisher()
    {
        return "examplesoft";
    }

    public String getUrl()
    {
        return "http://www.example-app.example";
    }

    public String getCopyright()
    {
        return "2014 by examplesoft";
    }

    public String getDescription()
    {
        return "not specified";
    }

    public String getIcon()
    {
        return "appicon.png";
    }

    /**
     * Analytics is reported as disabled for this app.
     */
    public boolean isAnalyticsEnabled()
    {
        return false;
    }

    public String getGUID()
    {
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * Both window flags are true, so the runtime is told to run fullscreen with the navigation bar
     * hidden.
     */
    public boolean isFullscreen()
    {
        return true;
    }

    public boolean isNavBarHidden()
    {
        return true;
    }
}
