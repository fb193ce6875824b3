/*
 * Draws digits from nextInt(10) and remaps 0 and 1 to 2, 4 to 5 and 7 to 8, so the output digits
 * are only 2, 3, 5, 6, 8 or 9. generateRandomCode joins three such digits; generateRandomDigit
 * returns one.
 */
package org.quatetra.youyan.util;

import java.util.Random;

/**
 * 随机数工具类
 */
public class RandomUtils {

    public static String generateRandomCode() {
        StringBuilder randomCode = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            int number = random.nextInt(10);
            switch (number) {
                case 4:
                case 7:
                    number++;
                    break;
                // 0 becomes 1 and then 2, while 1 becomes 2 directly, so 2 turns up with
                // probability 3/10.
                case 0:
                case 1:
                    number++;
                    if (number == 1) number++;
                    break;
            }
            randomCode.append(number);
        }
        return randomCode.toString();
    }

    public static String generateRandomDigit() {
        int number = new Random().nextInt(10);
        switch (number) {
            case 4:
            case 7:
                number++;
                break;
            case 0:
            case 1:
                number++;
                if (number == 1) number++;
                break;
        }
        return String.valueOf(number);
    }

}
