/*
 * Turns the given map into JSON text with JSONObject and passes that text to mainHome.setData when
 * run.
 */
package amodule.main.activity;

import java.util.Map;

import org.json.JSONObject;

class SetDataRunnable implements Runnable
{
    final MainHome mainHome;
    private final Map dataMap;
    
    SetDataRunnable(MainHome mainhome, Map map)
    {
        mainHome = mainhome;
        dataMap = map;
    }
    @Override
    public void run()
    {
        mainHome.setData((new JSONObject(dataMap)).toString());
    }
}
