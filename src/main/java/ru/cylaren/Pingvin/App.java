/*
 * Application subclass that stores itself in a static field and creates the Engine on start, so
 * other code reaches both through getInstance once onCreate has run. createAtlasLoader picks an
 * atlas data object by the shorter screen side and fills a caller-supplied map from drawable
 * resource ids to their field names.
 */
package ru.cylaren.Pingvin;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.solsavex.penguinjump.R;

import java.lang.reflect.Field;

import ru.cylaren.GameEngine.AtlasData;
import ru.cylaren.GameResources;
import ru.cylaren.SpriteSheetData;

public class App extends Application {

    public static App instance;
    public Engine engine;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        engine = new Engine();
    }


    public static AtlasData createAtlasLoader(Context context, SparseArray<String> atlasResIds) {
        AtlasData data;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The shorter side decides, so a 320x480 screen in either orientation gives 320 and takes
        // the small branch.
        int minscreen = (display.getWidth() < display.getHeight()) ? display.getWidth() : display.getHeight();
        if (minscreen <= 320) {
            data = new GameResources();
        } else {
            data = new SpriteSheetData();
        }
        try {
            Field[] fields = R.drawable.class.getFields();

            if (minscreen <= 320) {
                for (int i = 0; i <  fields.length; i++){
                    // Fields of R.drawable are static ints, so reading with a null target returns
                    // the resource id.
                    int res =  fields[i].getInt(null);
                    String name = fields[i].getName();
                    // small screens do not use atlas15
                    if (!name.equals("atlas15")) {
                        atlasResIds.append(res, name);
                    }
                }
            } else {
                for (int i = 0; i <  fields.length; i++){
                    int res =  fields[i].getInt(null);
                    String name = fields[i].getName();
                    atlasResIds.append(res, name);
                }
            }
        } catch (Exception e) {

        }

        return data;
    }
}
