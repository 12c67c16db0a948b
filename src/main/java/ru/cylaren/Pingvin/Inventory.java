/*
 * Keeps the player's item counts and unlock state in sixteen slots: slot 15 holds coins and slots
 * 0 to 14 hold items. The constructor loads counts from shared preferences and turns any item
 * count above two into coins; save writes every count back. unlockItem marks a slot unlocked and
 * stores a per-level bitmask of which store items, or type 0, were unlocked. Calls with
 * restoreOnly set only act on bits that are already set.
 */
package ru.cylaren.Pingvin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

//Inventar'
public final class Inventory {
    ItemSlot[] slots;
    /**
     * Bits 1, 2 and 4 match the first, second and third store item of the game state, and bit 8
     * matches type 0; the value is saved under LevelCheats plus the level number.
     */
    public int unlockFlags=0;

    Inventory(Context context) {
        slots=new ItemSlot[16];
        for (int i=0; i<16; i++) {
            slots[i]=new ItemSlot();
        }
        loadItemCounts(context);
    }

    //Pribavlyaem item v instrumentariy
    public final void addItem(int type, int count) {
        // type indexes the slot array directly, so it must be 0 to 15; the count is added with no
        // limit, and the cap of two is applied only when counts are next loaded.
        slots[type].count+=count;
    }

    //Zagruzaem kolichestvo veshey, sohranennoe v SharedPreferences
    private void loadItemCounts(Context context)	{
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i=0; i<16; i++) {
            String item = "ItemCount"+i;
            // The default is the slot's current count, which is zero for a fresh slot, so a
            // missing key leaves the slot empty.
            slots[i].count = prefs.getInt(item, slots[i].count);
        }
        //Konvertiruem izbyitok predmetov v monetyi
        for (int i=0; i<=14; i++) {
            // Example: a saved count of 5 gives an excess of 3, so 30 coins are added and the item
            // drops to 2.
            int excess = slots[i].count-2;
            if (excess>0) {
                slots[15].count += excess*10;
                slots[i].count=2;
            }
        }
    }

    public final void save(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (int i=0; i<16; i++) {
            editor.putInt("ItemCount"+i, slots[i].count);
        }
        editor.commit();
        Engine.logAnalyticsEvent("Language", Integer.toString(LevelManager.language.intValue));
        Engine.logAnalyticsEvent("PricesVersion", App.instance.engine.pricesVersion.value +"");
    }

    public final boolean isUnlocked(int type) {
        return slots[type].unlocked;
    }

    //Otkryivaem predmet; esli ego flag urovnya esche ne zapisan, zapisyivaem ego v "LevelCheats"
    public final void unlockItem(int type, int level, PingvinActivity activity, boolean restoreOnly) {
        int first = activity.gameState.storeItems[0];
        int second = activity.gameState.storeItems[1];
        int third = activity.gameState.storeItems[2];
        if (type==first && (unlockFlags&1)!=0) {
            slots[type].unlocked=true;
        } else if (type==second && (unlockFlags&2)!=0) {
            slots[type].unlocked=true;
        } else if (type==third && (unlockFlags&4)!=0) {
            slots[type].unlocked=true;
        } else if (type==0 && (unlockFlags&8)!=0) {
            slots[type].unlocked=true;
        } else if (!restoreOnly) {
            slots[type].unlocked=true;
            if (type==first) {
                unlockFlags|=1;
            } else if (type==second) {
                unlockFlags|=2;
            } else if (type==third) {
                unlockFlags|=4;
            } else if (type==0) {
                unlockFlags|=8;
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt("LevelCheats"+level, unlockFlags);
            editor.commit();
        }
    }

    public final int getCoins() {
        return slots[15].count;
    }

    //Snimaem monety. Pri uspeshnom spisanii vozvraschaem true, pri neuspeshnom -- false
    public final boolean spendCoins(int count) {
        if (slots[15].count>=count) {
            slots[15].count-=count;
            return true;
        }
        return false;
    }
}
