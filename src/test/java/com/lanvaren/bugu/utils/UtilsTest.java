package com.lanvaren.bugu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time and age helpers, which no screen's job reaches; the age helper logs through Android.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void millisecondsShowAsMinutesAndSeconds() {
        assertEquals("02:05", TimeUtils.timeConversionTwo(125000));
    }

    @Test
    public void anUnreadableBirthdayKeepsNoEarlierAge() {
        BirthdayToAgeUtil.BirthdayToAge("1990-01-01");
        assertEquals("0周岁啦！", BirthdayToAgeUtil.BirthdayToAge("1990/01/01"));
    }
}
