/*
 * Maps training levels 1 to 16 to card text sizes that shrink from 15.0 to 1.0. It stores one
 * integer per eye and glass type in a SharedPreferences file named after UserSession.userId.
 * Lookups compare floats with ==, so only exact table values match. save and load must see the
 * same userId to share a file.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.quatetra.youyan.bean.CardLevel;
import org.quatetra.youyan.bean.EyeType;
import org.quatetra.youyan.bean.GlassType;
import org.quatetra.youyan.content.UserSession;

public class TrainingLevels {

    /**
     * Each level and each size appears once, so every lookup has at most one match.
     */
    public static CardLevel[] LEVELS = {
            new CardLevel(1, 15.0f),
            new CardLevel(2, 10.0f),
            new CardLevel(3, 9.0f),
            new CardLevel(4, 8.0f),
            new CardLevel(5, 7.0f),
            new CardLevel(6, 6.0f),
            new CardLevel(7, 5.0f),
            new CardLevel(8, 4.5f),
            new CardLevel(9, 4.0f),
            new CardLevel(10, 3.5f),
            new CardLevel(11, 3.0f),
            new CardLevel(12, 2.5f),
            new CardLevel(13, 2.0f),
            new CardLevel(14, 1.5f),
            new CardLevel(15, 1.2f),
            new CardLevel(16, 1.0f),
    };

    public static int levelForTextSize(float textSize) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].getTextSize() == textSize) {
                return LEVELS[i].getLevel();
            }
        }
        // Unmatched sizes fall back to level 1: 4.0f gives 9, but 4.2f gives 1.
        return 1;
    }

    public static float textSizeForLevel(int level) {
        // Unmatched levels fall back to LEVELS[1], which is 10.0f: level 5 gives 7.0f and level 0
        // gives 10.0f.
        float result = LEVELS[1].getTextSize();
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].getLevel() == level) {
                result = LEVELS[i].getTextSize();
                break;
            }
        }
        return result;
    }

    /**
     * Counts positions from the end of the table: 1.0f gives 0, 15.0f gives 15, and a size not in
     * the table gives 16.
     */
    public static int reverseIndexOfTextSize(float textSize) {
        int index = 0;
        for (int i = LEVELS.length - 1; i > -1; i--, index++) {
            if (LEVELS[i].getTextSize() == textSize) {
                break;
            }
        }
        return index;
    }

    /**
     * 保存用户训练关卡信息
     */
    public static void saveTrainingLevel(Context context, EyeType eye, GlassType glassType, int textSize) {
        SharedPreferences preferences = context.getSharedPreferences("pref_training_level_" +
                String.valueOf(UserSession.userId), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(eye.name() + "_" + glassType.name(), textSize);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 载入用户训练关卡信息
     */
    public static int loadTrainingLevel(Context context, EyeType eye, GlassType glassType) {
        SharedPreferences preferences = context.getSharedPreferences("pref_training_level_" +
                UserSession.userId, Context.MODE_PRIVATE);
        // The default is LEVELS[8]'s 4.0f cast to int, so 4 is returned when nothing was saved.
        return preferences.getInt(eye.name() + "_" + glassType.name(), (int) LEVELS[LEVELS.length / 2].getTextSize());
    }
}
