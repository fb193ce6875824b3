package org.quatetra.youyan.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AstigmiaTest {

    /** The line a spoken answer names, in digits or Chinese numerals; none or out of range is 0. */
    @Test
    public void spokenLineNumbers() {
        Astigmia astigmia = new Astigmia();
        assertEquals(3, astigmia.getAst("第三条"));
        assertEquals(2, astigmia.getAst("第二条"));
        assertEquals(10, astigmia.getAst("第十条"));
        assertEquals(11, astigmia.getAst("第十一条"));
        assertEquals(12, astigmia.getAst("第十二条"));
        assertEquals(7, astigmia.getAst("第7条。"));
        assertEquals(0, astigmia.getAst("第13条"));
        assertEquals(0, astigmia.getAst("看不清"));
        assertEquals(0, astigmia.getAst(null));
    }
}
