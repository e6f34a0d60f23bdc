package app.resources;

/**
 * Compiled resource identifiers, grouped in the nested Ids holder.
 */
public final class ResourceIds {

    /**
     * Every field is a compile-time constant, so code that reads it gets the value copied in when
     * that code is compiled. A changed number here reaches callers only after they are recompiled.
     * Because they are constants, the fields can also be used as switch case labels.
     */
    public static final class Ids {
        /**
         * Within a line, the values rise in letter order but skip numbers. For example, idUpperC
         * is 2131099676 and idUpperD is 2131099681. One id cannot be worked out from its neighbour
         * by adding one.
         */
        public static final int idUpperA = 2131099674, idUpperB = 2131099675, idUpperC = 2131099676, idUpperD = 2131099681, idUpperE = 2131099682, idUpperF = 2131099683, idUpperG = 2131099684, idUpperH = 2131099697, idUpperI = 2131099698, idUpperJ = 2131099699, idUpperK = 2131099700, idUpperL = 2131099701, idUpperM = 2131099702, idUpperN = 2131099708, idUpperO = 2131099709, idUpperP = 2131099711, idUpperQ = 2131099712, idUpperR = 2131099713, idUpperS = 2131099714, idUpperT = 2131099736, idUpperU = 2131099756, idUpperV = 2131099757, idUpperW = 2131099758, idUpperX = 2131099759, idUpperY = 2131099760, idUpperZ = 2131099761;
        /**
         * This line is one unbroken run of 26 values, from 2131099648 to 2131099673. It sits just
         * below idUpperA at 2131099674. The runs across all lines do not overlap, so no two names
         * share a value.
         */
        public static final int idLowerA = 2131099648, idLowerB = 2131099649, idLowerC = 2131099650, idLowerD = 2131099651, idLowerE = 2131099652, idLowerF = 2131099653, idLowerG = 2131099654, idLowerH = 2131099655, idLowerI = 2131099656, idLowerJ = 2131099657, idLowerK = 2131099658, idLowerL = 2131099659, idLowerM = 2131099660, idLowerN = 2131099661, idLowerO = 2131099662, idLowerP = 2131099663, idLowerQ = 2131099664, idLowerR = 2131099665, idLowerS = 2131099666, idLowerT = 2131099667, idLowerU = 2131099668, idLowerV = 2131099669, idLowerW = 2131099670, idLowerX = 2131099671, idLowerY = 2131099672, idLowerZ = 2131099673;
        public static final int idUpperA0 = 2131099788, idUpperB0 = 2131099789, idUpperC0 = 2131099790, idUpperD0 = 2131099791, idUpperE0 = 2131099792, idUpperF0 = 2131099793, idUpperG0 = 2131099795;
        public static final int idUpperH0 = 2131099796, idUpperI0 = 2131099797, idUpperJ0 = 2131099798, idUpperK0 = 2131099810, idUpperL0 = 2131099811;
        public static final int idUpperM0 = 2131099822, idUpperN0 = 2131099823, idUpperO0 = 2131099825, idUpperP0 = 2131099826, idUpperQ0 = 2131099886, idUpperR0 = 2131099887, idUpperS0 = 2131099888, idUpperT0 = 2131099889, idUpperU0 = 2131099890;
        public static final int idUpperV0 = 2131099891, idUpperW0 = 2131099892, idUpperX0 = 2131099893, idUpperY0 = 2131099894, idUpperZ0 = 2131099895;
        public static final int idLowerA0 = 2131099762, idLowerB0 = 2131099763, idLowerC0 = 2131099764, idLowerD0 = 2131099765, idLowerE0 = 2131099766, idLowerF0 = 2131099767, idLowerG0 = 2131099768;
        public static final int idLowerH0 = 2131099769, idLowerI0 = 2131099770, idLowerJ0 = 2131099771, idLowerK0 = 2131099772, idLowerL0 = 2131099773, idLowerM0 = 2131099774, idLowerN0 = 2131099775, idLowerO0 = 2131099776, idLowerP0 = 2131099777, idLowerQ0 = 2131099778, idLowerR0 = 2131099779, idLowerS0 = 2131099780, idLowerT0 = 2131099781, idLowerU0 = 2131099782, idLowerV0 = 2131099783, idLowerW0 = 2131099784, idLowerX0 = 2131099785, idLowerY0 = 2131099786, idLowerZ0 = 2131099787;
        public static final int idUpperA1 = 2131099940, idUpperB1 = 2131099941, idUpperC1 = 2131099942, idUpperD1 = 2131099943, idUpperE1 = 2131099944, idUpperF1 = 2131099945, idUpperG1 = 2131099946;
        public static final int idUpperH1 = 2131099947, idUpperI1 = 2131099948, idUpperJ1 = 2131099949, idUpperK1 = 2131099950, idUpperL1 = 2131099951;
        public static final int idUpperM1 = 2131099952, idUpperN1 = 2131099953, idUpperO1 = 2131099954, idUpperP1 = 2131099955, idUpperQ1 = 2131099956, idUpperR1 = 2131099957, idUpperS1 = 2131099958, idUpperT1 = 2131099959, idUpperU1 = 2131099960;
        public static final int idUpperV1 = 2131099961, idUpperW1 = 2131099962, idUpperX1 = 2131099963, idUpperY1 = 2131099964, idUpperZ1 = 2131099965;
        public static final int idLowerA1 = 2131099896, idLowerB1 = 2131099897, idLowerC1 = 2131099898, idLowerD1 = 2131099899, idLowerE1 = 2131099900, idLowerF1 = 2131099901, idLowerG1 = 2131099902;
        public static final int idLowerH1 = 2131099903, idLowerI1 = 2131099904, idLowerJ1 = 2131099905, idLowerK1 = 2131099906, idLowerL1 = 2131099907, idLowerM1 = 2131099908;
        public static final int idLowerN1 = 2131099909, idLowerO1 = 2131099910, idLowerP1 = 2131099911, idLowerQ1 = 2131099912, idLowerR1 = 2131099913, idLowerS1 = 2131099914, idLowerT1 = 2131099915, idLowerU1 = 2131099916, idLowerV1 = 2131099917;
        /**
         * After idLowerX1 (2131099919) the values jump to idLowerY1 (2131099938). The numbers are
         * not spaced evenly by position.
         */
        public static final int idLowerW1 = 2131099918, idLowerX1 = 2131099919, idLowerY1 = 2131099938, idLowerZ1 = 2131099939;
        public static final int idUpperA2 = 2131099996, idUpperB2 = 2131099997, idUpperC2 = 2131099998, idUpperD2 = 2131099999, idUpperE2 = 2131100000, idUpperF2 = 2131100001, idUpperG2 = 2131100002;
        public static final int idUpperH2 = 2131100004, idUpperI2 = 2131100006, idUpperJ2 = 2131100007, idUpperK2 = 2131100010, idUpperL2 = 2131100011;
        public static final int idUpperM2 = 2131100012, idUpperN2 = 2131100013, idUpperO2 = 2131100022, idUpperP2 = 2131100023, idUpperQ2 = 2131100024, idUpperR2 = 2131100025, idUpperS2 = 2131100026, idUpperT2 = 2131100027, idUpperU2 = 2131100034;
        public static final int idUpperV2 = 2131100035, idUpperW2 = 2131100045, idUpperX2 = 2131100046;
        public static final int idLowerA2 = 2131099966, idLowerB2 = 2131099967, idLowerC2 = 2131099968, idLowerD2 = 2131099969, idLowerE2 = 2131099970, idLowerF2 = 2131099971, idLowerG2 = 2131099972;
        public static final int idLowerH2 = 2131099973, idLowerI2 = 2131099974, idLowerJ2 = 2131099975, idLowerK2 = 2131099976, idLowerL2 = 2131099977, idLowerM2 = 2131099978, idLowerN2 = 2131099979, idLowerO2 = 2131099980, idLowerP2 = 2131099981, idLowerQ2 = 2131099982, idLowerR2 = 2131099983, idLowerS2 = 2131099984, idLowerT2 = 2131099985, idLowerU2 = 2131099986, idLowerV2 = 2131099987, idLowerW2 = 2131099988, idLowerX2 = 2131099990, idLowerY2 = 2131099991, idLowerZ2 = 2131099995;

        /**
         * The private constructor stops callers from creating instances. Ids only holds static
         * values.
         */
        private Ids() {
        }
    }
}
