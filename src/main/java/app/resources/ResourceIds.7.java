package app.resources;

/**
 * Holder for int constants grouped into nested classes. Nothing here computes or checks a value,
 * so every change is made by editing the literals directly.
 */
public final class ResourceIds {

    /**
     * Small int values, 0 through 110 among the ones given here. The same value appears under
     * several names, so a value does not identify a single field.
     */
    public static final class AttrIndices {
        /**
         * A and A9 both hold 25. A lookup from value back to name would be ambiguous, and changing
         * one of them does not change the other.
         */
        public static final int A = 25;
        /**
         * A1 and Ak both hold 3, and Bk and B1 both hold 4. The runs A1..D1 and Ak..Ck step by one
         * in the same way. Editing one run without the other makes the pairs disagree.
         */
        public static final int A1 = 3;
        public static final int A2 = 55;
        /**
         * A3 through D3 give 107 through 110, the largest values shown. Any array or table read
         * with these values needs at least 111 entries.
         */
        public static final int A3 = 107;
        public static final int A4;
        public static final int A5;
        public static final int A6;
        public static final int A7 = 32;
        public static final int A8 = 84;
        /**
         * A9 through D9 give 25 through 28, the same as A, B, C and D. These two runs overlap
         * value for value.
         */
        public static final int A9 = 25;
        public static final int Aa = 77;
        public static final int Ab = 34;
        public static final int Ac = 86;
        public static final int Ad = 4;
        public static final int Ae = 7;
        public static final int Af = 14;
        public static final int Ag = 13;
        public static final int Ah = 33;
        public static final int Ai;
        public static final int Aj;
        public static final int Ak = 3;
        /**
         * 0 is an ordinary value in this table. Al, At, B0 and Ci all hold it, so code reading
         * these fields cannot use 0 to mean "not set".
         */
        public static final int Al = 0;
        public static final int Am;
        public static final int Ao;
        public static final int Ap = 2;
        public static final int Aq;
        public static final int Ar;
        public static final int As = 23;
        /**
         * At starts at 0 while As starts at 23. Runs sharing the same leading letter can begin
         * from unrelated values, so the first letter alone says nothing about the number.
         */
        public static final int At = 0;
        public static final int B = 26;
        /**
         * B0, C0 and D0 give 0, 1 and 2. The runs Al/Bl, At/Bt/Ct and Ap/Bp/Cp/Dp follow the same
         * step of one per letter from their own start. For example, Ap is 2, Bp is 3 and Cp is 4.
         */
        public static final int B0 = 0;
        public static final int B1 = 4;
        public static final int B2 = 56;
        public static final int B3 = 108;
        public static final int B4;
        public static final int B5;
        public static final int B6;
        public static final int B7 = 33;
        public static final int B8 = 85;
        public static final int B9 = 26;
        public static final int Ba = 78;
        public static final int Bb = 35;
        public static final int Bc = 87;
        public static final int Bd = 5;
        public static final int Be = 8;
        public static final int Bf = 15;
        public static final int Bg = 14;
        public static final int Bh = 34;
        public static final int Bj;
        public static final int Bk = 4;
        public static final int Bl = 1;
        public static final int Bm = 21;
        public static final int Bn;
        public static final int Bo;
        public static final int Bp = 3;
        public static final int Bq;
        public static final int Br;
        public static final int Bs = 24;
        public static final int Bt = 1;
        public static final int C = 27;
        public static final int C0 = 1;
        public static final int C1 = 5;
        public static final int C2 = 57;
        public static final int C3 = 109;
        public static final int C4;
        public static final int C5;
        public static final int C6;
        public static final int C7 = 34;
        public static final int C8 = 86;
        public static final int C9 = 27;
        public static final int Ca = 79;
        public static final int Cb = 36;
        public static final int Cc = 88;
        public static final int Cd = 6;
        public static final int Ce = 9;
        public static final int Cf = 16;
        public static final int Cg = 15;
        public static final int Ch = 35;
        public static final int Ci = 0;
        /**
         * Ck is 5, continuing Ak 3 and Bk 4. There is no Dk among the shown fields, so the run
         * stops at C.
         */
        public static final int Ck = 5;
        /**
         * Bm 21 and Cm 22 continue a run whose A member, Am, has no initializer here. Its value
         * cannot be worked out from the neighbouring numbers.
         */
        public static final int Cm = 22;
        public static final int Co;
        /**
         * Cp 4 continues Ap 2 and Bp 3. Each step adds one, matching the other lettered runs in
         * this class.
         */
        public static final int Cp = 4;
        public static final int Cq;
        public static final int Cr;
        public static final int Cs = 25;
        public static final int Ct = 2;
        public static final int D = 28;
        public static final int D0 = 2;
        public static final int D1 = 6;
        public static final int D2 = 58;
        public static final int D3 = 110;
        public static final int D4;
        public static final int D5;
        public static final int D6;
        public static final int D7 = 35;
        public static final int D8 = 87;
        public static final int D9 = 28;
    }
}
