/*
 * Checks how Constants.getImageUrl joins relative image paths to the member's resource base URL.
 */
package com.brilelin.atakeoff.constant;

import com.brilelin.atakeoff.common.helps.MemberHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The rule that turns the server's image paths into URLs, which every screen showing an image rests on. */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void imagePathsAreJoinedToTheResourceBaseOnceAndAbsoluteOnesKept() {
        // Relative paths are joined to the base with one slash whether or not they start with one.
        // Absolute URLs pass through unchanged, and the literal "null" yields an empty string.
        MemberHelper.getMemberInfo().setResurl("http://img.host/res/");
        assertEquals("http://img.host/res/a/b.png", Constants.getImageUrl("a/b.png"));
        assertEquals("http://img.host/res/a/b.png", Constants.getImageUrl("/a/b.png"));
        assertEquals("https://cdn.host/x.png", Constants.getImageUrl("https://cdn.host/x.png"));
        assertEquals("", Constants.getImageUrl("null"));

        // A resurl of "null" makes the base fall back to Api.HOST.
        MemberHelper.getMemberInfo().setResurl("null");
        assertEquals(Api.HOST + "a.png", Constants.getImageUrl("a.png"));
    }
}
