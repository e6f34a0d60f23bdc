package app.resources;

/**
 * Holds only static id tables in nested classes. Nothing here is instantiated and no state changes
 * after class initialization.
 */
public final class ResourceIds {

    /**
     * Each array below lists ids in a fixed order. Each int constant is a position to use with one
     * of those arrays. Reading the value at a position needs the array the position was counted
     * in.
     */
    public static final class AttrIndices {
        /**
         * Fields with an initializer here are compile-time constants, so their values are copied
         * into calling classes at compile time. After a value here changes, callers compiled
         * earlier keep the old number until they are rebuilt.
         */
        public static final int A4 = 1;
        public static final int A5 = 20;
        public static final int A6 = 10;
        /**
         * Ai repeats the value of A4, and several other names share values (Dj, Dn and Bn are all
         * 0). These are positions, not unique keys, so two names with the same value are not
         * interchangeable unless they index the same array.
         */
        public static final int Ai = 1;
        public static final int Aj = 8;
        public static final int Am = 20;
        public static final int Ao = 6;
        public static final int Aq = 6;
        public static final int Ar = 39;
        public static final int B4 = 2;
        public static final int B5 = 21;
        public static final int B6 = 11;
        public static final int Bj = 9;
        public static final int Bn = 0;
        public static final int Bo = 7;
        public static final int Bq = 7;
        public static final int Br = 40;
        public static final int C4 = 3;
        public static final int C5 = 22;
        public static final int C6 = 12;
        public static final int Co = 8;
        public static final int Cq = 8;
        public static final int Cr = 41;
        public static final int D4 = 4;
        public static final int D5 = 23;
        public static final int D6 = 13;
        public static final int Dj = 0;
        public static final int Dn = 0;
        public static final int Do = 9;
        public static final int Dq = 9;
        public static final int Dr = 42;
        public static final int E4 = 5;
        public static final int E5 = 24;
        public static final int E6 = 14;
        public static final int Ee = 0;
        public static final int Ej = 1;
        public static final int Eo = 10;
        public static final int Eq = 10;
        public static final int Er = 43;
        public static final int F4 = 6;
        public static final int F5 = 25;
        public static final int F6 = 15;
        public static final int Fd = 0;
        public static final int Fe = 1;
        public static final int Fi = 0;
        public static final int Fj = 2;
        public static final int Fo = 11;
        public static final int Fr = 44;
        public static final int G0 = 0;
        public static final int G4 = 7;
        public static final int G5 = 26;
        public static final int G6 = 16;
        public static final int Ge = 2;
        public static final int Gi = 1;
        public static final int Gj = 3;
        public static final int Go = 12;
        public static final int Gq = 12;
        public static final int Gr = 45;
        public static final int H0 = 1;
        public static final int H4 = 8;
        public static final int H5 = 27;
        public static final int Hd = 2;
        public static final int Hi = 2;
        public static final int Hj = 4;
        public static final int Ho = 13;
        public static final int Hr = 46;
        public static final int I4 = 9;
        public static final int I5 = 28;
        public static final int I6 = 0;
        public static final int Id = 3;
        public static final int Ii = 3;
        public static final int Ij = 5;
        public static final int Io = 14;
        public static final int Iq = 14;
        public static final int Ir = 47;
        public static final int Is = 0;
        public static final int J4 = 10;
        public static final int J5 = 29;
        public static final int J6 = 1;
        public static final int Jd = 4;
        public static final int Jj = 6;
        public static final int Jo = 15;
        public static final int Jr = 48;
        public static final int Js = 1;
        public static final int K4 = 11;
        public static final int K5 = 30;
        public static final int Kd = 5;
        public static final int Kj = 7;
        public static final int Ko = 16;
        public static final int Kr = 49;
        public static final int Ks = 2;
        public static final int L4 = 12;
        public static final int L5 = 31;
        public static final int Lj = 8;
        public static final int Lo = 17;
        public static final int Lq = 0;
        public static final int Lr = 50;
        public static final int Ls = 3;
        public static final int M4 = 13;
        public static final int M5 = 32;
        public static final int Md = 0;
        public static final int Mj = 9;
        public static final int Mo = 18;
        public static final int Mr = 51;
        public static final int Ms = 4;
        public static final int N4 = 14;
        public static final int N5 = 33;
        public static final int Nd = 1;
        public static final int No = 19;
        public static final int Np = 0;
        public static final int Nq = 0;
        public static final int Nr = 52;
        public static final int Ns = 5;
        public static final int O5 = 34;
        public static final int Oj = 0;
        public static final int Oo = 20;
        public static final int Oq = 1;
        public static final int Os = 6;
        public static final int P5 = 35;
        public static final int Pd = 0;
        public static final int Pj = 1;
        public static final int Po = 21;
        public static final int Pp = 0;
        public static final int Pq = 2;
        public static final int Q5 = 36;
        public static final int Qd = 1;
        public static final int Qi = 0;
        public static final int Qj = 2;
        public static final int Qp = 1;
        public static final int Qq = 3;
        public static final int Qr = 55;
        public static final int R5 = 37;
        public static final int Rd = 2;
        public static final int Rj = 3;
        public static final int Rl = 0;
        public static final int Rp = 2;
        public static final int Rq = 4;
        public static final int Rr = 56;
        public static final int Sd = 3;
        public static final int Si = 0;
        public static final int Sj = 4;
        public static final int Sl = 1;
        public static final int Sq = 5;
        public static final int Sr = 57;
        public static final int T3 = 0;
        public static final int T5 = 39;
        public static final int Td = 4;
        public static final int Ti = 1;
        public static final int Tj = 5;
        public static final int Tl = 2;
        public static final int Tp = 0;
        public static final int Tq = 6;
        public static final int Tr = 58;
        public static final int U3 = 1;
        public static final int U5 = 40;
        public static final int Ud = 5;
        public static final int Ui = 2;
        public static final int Uj = 6;
        public static final int Ul = 3;
        public static final int Up = 1;
        public static final int Uq = 7;
        public static final int Ur = 59;
        public static final int V3 = 2;
        public static final int V4 = 3;
        public static final int V5 = 41;
        public static final int Vd = 6;
        public static final int Vi = 3;
        public static final int Vl = 4;
        public static final int Vo = 0;
        public static final int Vp = 2;
        public static final int Vq = 8;
        public static final int Vr = 60;
        public static final int W3 = 3;
        public static final int Wd = 7;
        public static final int Wi = 4;
        public static final int Wl = 5;
        public static final int Wo = 1;
        public static final int Wp = 3;
        public static final int Wq = 9;
        public static final int Wr = 61;
        public static final int X3 = 4;
        public static final int X5 = 0;
        public static final int Xd = 8;
        public static final int Xi = 5;
        public static final int Xl = 6;
        public static final int Xn = 0;
        public static final int Xo = 2;
        public static final int Xp = 4;
        public static final int Xq = 10;
        public static final int Xr = 62;
        public static final int Y3 = 5;
        public static final int Y5 = 1;
        public static final int Yd = 9;
        public static final int Yi = 6;
        public static final int Yj = 10;
        public static final int Yl = 7;
        public static final int Yn = 1;
        public static final int Yo = 3;
        public static final int Yp = 5;
        public static final int Yq = 11;
        public static final int Z3 = 6;
        public static final int Z5 = 2;
        public static final int Zd = 10;
        public static final int Zi = 7;
        public static final int Zj = 11;
        public static final int Zl = 8;
        /**
         * The 29 entries run in strictly ascending order, so valid positions are 0 to 28. A new
         * entry belongs at its sorted place, and inserting it moves every later entry up by one.
         * Final fixes only the reference: any code holding this array can overwrite an element,
         * and every reader then sees the changed value.
         */
        public static final int[] codes = {2130968646, 2130968653, 2130968654, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968915, 2130968946, 2130968947, 2130968983, 2130969130, 2130969137, 2130969146, 2130969147, 2130969151, 2130969170, 2130969191, 2130969318, 2130969445, 2130969536, 2130969543, 2130969544, 2130969690, 2130969693, 2130969793, 2130969803};

        public static final int Zn, Zo, Zp, Zq, Zr, a6, ae, aj, am, ao, ap, aq, ar, as, b6, be, bj, bk, bm, bo, bp, bq, br, bs, c4, c6, cj, ck, co, cp, cq, cr, d4, d6, dj, dm, do_, dq, dr, e4, ee, ej, ek, em, eo, eq, er, f4, f6, fe, fj, fk, fo, fq, fr;
        public static final int g4, g5, g6, gj, gm, gn, go, gq, gr, h4, h5, h6, he, hj, hk, hm, hq, hr, i4, i5, if_, ij, ik, im, in, io, iq, ir, j4, j5, j6, je, jf, jm, jn, jo, jq, jr, k5, k6, ke, kf, kk, km, ko, kq, kr, l4, l5, lj, lk, lm, lo, lq, lr;
        public static final int m4, m5, m6, mj, mk, mm, mo, mq, mr, n4, n5, n6, nm, no, nq, nr, o4, o5, o6, oj, ok, om, oo, oq, or, p4, p5, pj, pk, pm, pq, pr, q4, q5, q6, qj, qk, qm, qq, qr, r4, r5, r6, rm, ro, rq, rr, s0, s4, s5, s6, sk, sm, so, sq, sr;
        public static final int t0, t4, t5, t6, tj, tk, tm, tr, u0, u4, u5, u6, uj, um, uo, uq, ur, v0, v4, v5, v6, vj, vk, vm, vq, vr, w0, w5, w6, wj, wm, wo, wq, wr, x0, x4, x5, x6, xm, xo, xq, xr, y0, y5, y6, yj, ym, yo, yq, yr, z0, z4, z5, z6, zi, zj, zm, zo, zq, zr;
        public static final int[] E, G, I, J, Q, T, c0, j0, m0, r0, A0, F0, I0, N0, S0, a1, w1, S3, a4, k4, w4, y4, P4, R4, f5, W5, e6, i6, l6, p6, H6, K6, O6, T6, a9, Oa, Ra, ad, dd, ld, vd, Ed, Ld, Od, ge, ie, le, se, De, He, Ue, Xe, hf, lf, Ef, Zf, mg, Hg, Sg;
        public static final int[] ji, ti, yi, Bi, Ei, Ji, Pi, Ri, nj, rj, Cj, Nj, ak, dk, gk, jk, nk, rk, uk, wk, Dk, bl, ll, sl, zl, Cl, Jl, Ml, Ql, cm, fm, Dm, Gm, Tm, Xm, Zm, fn, hn, kn, nn, An, Cn, En, Wn, ho, to, Qo, Uo, dp, jp, mp, tp, vp, xp, Mp, Op, Sp, tq, Kq, Mq, Yr, cs, Hs, Ps, bt, nt, tt, zt, Dt, Ft;

        // Fills in index constants and attribute tables that are declared above without a value.
        static {
            // The fields set in this block have no initializer at their declaration, so they are
            // not compile-time constants. Callers read them at run time, and changing them here
            // needs no rebuild of callers. Their values exist only after this block runs once
            // during initialization of AttrIndices. A read that happens earlier in that
            // initialization sees 0 or null.
            Zn = 2;
            Zo = 4;
            Zp = 6;
            Zq = 12;
            // Zr is 0 while the other r-suffixed positions set here run from 13 upward. A shared
            // suffix is no sign that two positions index the same array.
            Zr = 0;
            a6 = 3;
            ae = 11;
            aj = 8;
            am = 9;
            ao = 3;
            ap = 5;
            aq = 7;
            ar = 13;
            as = 1;
            b6 = 4;
            be = 12;
            bj = 9;
            bk = 0;
            bm = 10;
            bo = 4;
            bp = 6;
            bq = 8;
            br = 14;
            bs = 2;
            c4 = 1;
            c6 = 5;
            cj = 10;
            ck = 1;
            co = 5;
            cp = 7;
            cq = 9;
            cr = 15;
            d4 = 2;
            d6 = 6;
            dj = 11;
            dm = 0;
            do_ = 6;
            dq = 10;
            dr = 16;
            e4 = 3;
            ee = 15;
            ej = 12;
            ek = 0;
            em = 1;
            eo = 7;
            eq = 11;
            er = 17;
            f4 = 4;
            f6 = 0;
            fe = 16;
            fj = 13;
            fk = 1;
            fo = 8;
            fq = 12;
            fr = 18;
            g4 = 5;
            g5 = 0;
            g6 = 1;
            gj = 14;
            gm = 0;
            gn = 0;
            go = 9;
            gq = 13;
            gr = 19;
            h4 = 6;
            h5 = 1;
            h6 = 2;
            he = 0;
            hj = 15;
            hk = 0;
            hm = 1;
            hq = 14;
            hr = 20;
            i4 = 7;
            i5 = 2;
            if_ = 0;
            ij = 16;
            ik = 1;
            im = 2;
            in = 0;
            io = 0;
            iq = 15;
            ir = 21;
            j4 = 8;
            j5 = 3;
            j6 = 0;
            je = 0;
            jf = 1;
            jm = 3;
            jn = 1;
            jo = 1;
            jq = 16;
            jr = 22;
            k5 = 4;
            k6 = 1;
            ke = 1;
            kf = 2;
            kk = 0;
            km = 4;
            ko = 2;
            kq = 17;
            kr = 23;
            l4 = 0;
            l5 = 5;
            lj = 19;
            lk = 1;
            lm = 5;
            lo = 3;
            lq = 18;
            lr = 24;
            m4 = 1;
            m5 = 6;
            m6 = 0;
            mj = 20;
            mk = 2;
            mm = 6;
            mo = 4;
            mq = 19;
            mr = 25;
            n4 = 2;
            n5 = 7;
            n6 = 1;
            nm = 7;
            no = 5;
            nq = 20;
            nr = 26;
            o4 = 3;
            o5 = 8;
            o6 = 2;
            oj = 0;
            ok = 0;
            om = 8;
            oo = 6;
            oq = 21;
            or = 27;
            p4 = 4;
            p5 = 9;
            pj = 1;
            pk = 1;
            pm = 9;
            pq = 22;
            pr = 28;
            q4 = 5;
            q5 = 10;
            q6 = 0;
            qj = 2;
            qk = 2;
            qm = 10;
            qq = 23;
            qr = 29;
            r4 = 6;
            r5 = 11;
            r6 = 1;
            rm = 11;
            ro = 9;
            rq = 24;
            rr = 30;
            s0 = 0;
            s4 = 7;
            s5 = 12;
            s6 = 2;
            sk = 0;
            sm = 12;
            so = 10;
            sq = 25;
            sr = 31;
            t0 = 1;
            t4 = 8;
            t5 = 13;
            t6 = 3;
            tj = 1;
            tk = 1;
            tm = 13;
            tr = 32;
            u0 = 2;
            u4 = 9;
            u5 = 14;
            u6 = 4;
            uj = 2;
            um = 14;
            uo = 0;
            uq = 0;
            ur = 33;
            v0 = 3;
            v4 = 10;
            v5 = 15;
            v6 = 5;
            vj = 3;
            vk = 0;
            vm = 15;
            vq = 1;
            vr = 34;
            w0 = 4;
            w5 = 16;
            w6 = 6;
            wj = 4;
            wm = 16;
            wo = 2;
            wq = 2;
            wr = 35;
            x0 = 5;
            x4 = 0;
            x5 = 17;
            x6 = 7;
            xm = 17;
            xo = 3;
            xq = 3;
            xr = 36;
            y0 = 6;
            y5 = 18;
            y6 = 8;
            yj = 6;
            ym = 18;
            yo = 4;
            yq = 4;
            yr = 37;
            z0 = 7;
            z4 = 0;
            z5 = 19;
            z6 = 9;
            zi = 0;
            zj = 7;
            zm = 19;
            zo = 5;
            zq = 5;
            zr = 38;
            // Each array here lists its entries in ascending numeric order, smaller values first.
            // A new id goes at its sorted place, and that shifts the position of every entry after
            // it. Every position constant counted in that array then has to move with it.
            E = new int[]{16842931};
            // A single-entry array accepts only position 0. Any other position throws
            // ArrayIndexOutOfBoundsException.
            G = new int[]{16843071};
            // This array has length zero. Any index into it throws ArrayIndexOutOfBoundsException,
            // and a loop over it runs no times.
            I = new int[0];
            // J shares its first two entries with codes, but from position 2 onward the two arrays
            // differ. A position counted in one is only valid for the other at 0 and 1.
            J = new int[]{2130968646, 2130968653, 2130968828, 2130969130, 2130969693, 2130969803};
            Q = new int[]{2130969004, 2130969178};
            T = new int[]{16842994, 2130968715, 2130968716, 2130969307, 2130969308, 2130969441, 2130969639, 2130969652};
            // c0 and mp are built with the same six entries but are separate array objects. A
            // write to an element of one leaves the other unchanged, and an identity comparison
            // between them is false.
            c0 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            j0 = new int[]{16842960, 16843161};
            m0 = new int[]{16843161, 16843849, 16843850, 16843851};
            r0 = new int[]{16842964, 16843919, 16844096, 2130968983, 2130969005, 2130969297, 2130969298, 2130969683};
            A0 = new int[]{2130969677, 2130969678, 2130969680, 2130969681};
            F0 = new int[]{2130969291, 2130969292};
            I0 = new int[]{16843033, 2130969668, 2130969791, 2130969792};
            N0 = new int[]{16843074, 2130969785, 2130969786, 2130969787};
            S0 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
            a1 = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968967, 2130968968, 2130968969, 2130968970, 2130968972, 2130968973, 2130968974, 2130968975, 2130969033, 2130969059, 2130969067, 2130969226, 2130969300, 2130969734, 2130969762};
            w1 = new int[]{16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968611, 2130968617, 2130968618, 2130968619, 2130968620, 2130968638, 2130968679, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968718, 2130968719, 2130968779, 2130968788, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968850, 2130968851, 2130968858, 2130968885, 2130968943, 2130968944, 2130968945, 2130968948, 2130968950, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130969146, 2130969162, 2130969303, 2130969304, 2130969305, 2130969306, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969482, 2130969483, 2130969484, 2130969535, 2130969537, 2130969548, 2130969550, 2130969551, 2130969552, 2130969597, 2130969599, 2130969600, 2130969601, 2130969665, 2130969666, 2130969701, 2130969745, 2130969747, 2130969748, 2130969749, 2130969751, 2130969752, 2130969753, 2130969754, 2130969757, 2130969758, 2130969805, 2130969806, 2130969807, 2130969808, 2130969847, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865};
            S3 = new int[]{2130968647, 2130968657, 2130968659, 2130969149, 2130969369, 2130969450, 2130969846};
            a4 = new int[]{16843065, 2130969135, 2130969171, 2130969397, 2130969632, 2130969634, 2130969816, 2130969819, 2130969821};
            k4 = new int[]{2130968655, 2130968983, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969138, 2130969475, 2130969477, 2130969478};
            w4 = new int[]{2130969186};
            y4 = new int[]{16843840, 2130968655, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969072, 2130969475, 2130969477, 2130969478, 2130969607, 2130969610};
            P4 = new int[]{2130968621};
            R4 = new int[]{16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968728, 2130968729, 2130968731, 2130968876, 2130968877, 2130968879, 2130968880, 2130968882};
            f5 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968782, 2130968783, 2130968786, 2130968787, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968804, 2130968805, 2130968806, 2130968808, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968995, 2130969136, 2130969152, 2130969156, 2130969569, 2130969607, 2130969610, 2130969636, 2130969759, 2130969763};
            W5 = new int[]{2130968781, 2130968800, 2130968801, 2130968802, 2130969605, 2130969653, 2130969654};
            e6 = new int[]{2130969172, 2130969174, 2130969175};
            i6 = new int[]{2130968817, 2130968820};
            l6 = new int[]{2130968818, 2130969361, 2130969606};
            p6 = new int[]{2130968833, 2130968834, 2130968883, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969372, 2130969582, 2130969584, 2130969684, 2130969793, 2130969794, 2130969804};
            H6 = new int[]{2130969234, 2130969235};
            K6 = new int[]{16843173, 16843551, 2130968622};
            O6 = new int[]{16843015, 2130968713, 2130968720, 2130968721};
            // T6 and Ra share most entries but do not line up. Ra has two extra entries right
            // after 16843072, so 16843551 sits at position 13 in T6 and at position 15 in Ra. Ra
            // also has one more extra entry later, and T6 alone ends with 2130969848. A position
            // counted in one of these arrays does not carry over to the other.
            T6 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130968966, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969422, 2130969423, 2130969490, 2130969503, 2130969825, 2130969827, 2130969848};
            // a9 overlaps T6 over a long run of entries, but its opening entries differ. Positions
            // from T6 do not carry over here.
            a9 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968663, 2130968664, 2130968665, 2130968778, 2130968862, 2130968865, 2130968866, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969228, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969289};
            Oa = new int[]{2130968868, 2130969507};
            Ra = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968625, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130968938, 2130968966, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969422, 2130969423, 2130969490, 2130969503, 2130969825, 2130969827};
            ad = new int[]{2130969211, 2130969682};
            dd = new int[]{16842931, 2130969231, 2130969232, 2130969233, 2130969278, 2130969287, 2130969288};
            ld = new int[]{2130968637, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968916, 2130968917};
            vd = new int[]{2130968634, 2130968636, 2130968660, 2130968836, 2130968971, 2130969071, 2130969664, 2130969769};
            Ed = new int[]{2130968832, 2130968983, 2130969014, 2130969136, 2130969636, 2130969649};
            Ld = new int[]{2130968667, 2130968668};
            Od = new int[]{16842766, 2130968655, 2130968656, 2130968678, 2130968983, 2130968995, 2130969024, 2130969025, 2130969136, 2130969150, 2130969371, 2130969542, 2130969569, 2130969607, 2130969610, 2130969636, 2130969838};
            ge = new int[]{2130968667};
            ie = new int[]{2130969200, 2130969301};
            le = new int[]{2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065};
            se = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969058, 2130969066, 2130969067, 2130969068, 2130969832};
            De = new int[]{16843017, 16843264, 2130969069};
            He = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            Ue = new int[]{16843173, 16844052};
            Xe = new int[]{2130968624, 2130968695, 2130968884, 2130968905, 2130969470, 2130969570, 2130969571, 2130969580, 2130969850};
            hf = new int[]{2130969475, 2130969477, 2130969478};
            // lf has 16843552 and 16843553 at positions 1 and 2, and Ef has neither. Every later
            // shared entry therefore sits two places further along in lf than in Ef.
            lf = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827};
            // Ef and mg both hold 20 entries and agree through position 15. Their tails are offset
            // by one: mg[16] is 2130969851 and Ef[16] is 2130969852, and 2130969855 appears only
            // in Ef. A position of 16 or more means different entries in the two arrays.
            Ef = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827, 2130969852, 2130969853, 2130969854, 2130969855};
            Zf = new int[]{2130968908, 2130968966, 2130969070, 2130969209, 2130969424, 2130969490, 2130969493, 2130969494, 2130969495, 2130969496, 2130969655, 2130969825};
            mg = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968908, 2130969070, 2130969422, 2130969424, 2130969825, 2130969827, 2130969851, 2130969852, 2130969853, 2130969854};
            Hg = new int[]{2130969070, 2130969424, 2130969425, 2130969426, 2130969454, 2130969456, 2130969457, 2130969829, 2130969830, 2130969831};
            // Sg skips 2130969267 in a run that is otherwise consecutive from 2130969236.
            // Positions after that gap are one lower than plain counting from 2130969236 would
            // give.
            Sg = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968663, 2130968664, 2130968665, 2130968778, 2130968865, 2130968866, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969370, 2130969374, 2130969396, 2130969400};
            ji = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968947, 2130968949, 2130969375, 2130969635};
            ti = new int[]{16842931, 16842996, 16842997, 16843137};
            yi = new int[]{2130969169, 2130969173};
            Bi = new int[]{16843436, 16843437};
            Ei = new int[]{2130968648, 2130968649, 2130968650, 2130968651};
            Ji = new int[]{2130969338, 2130969339, 2130969340, 2130969341, 2130969342};
            Pi = new int[]{16843296};
            Ri = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968655, 2130968656, 2130968893, 2130968983, 2130969151, 2130969153, 2130969154, 2130969155, 2130969157, 2130969158, 2130969569, 2130969607, 2130969610, 2130969686, 2130969687};
            nj = new int[]{2130968780, 2130969605, 2130969654};
            rj = new int[]{16843277, 2130968921, 2130968922, 2130968923, 2130968924, 2130969449, 2130969549, 2130969866, 2130969867, 2130969868};
            Cj = new int[]{16843191, 16843192, 16843193, 16843194, 2130969184, 2130969193, 2130969194, 2130969201, 2130969202, 2130969206};
            Nj = new int[]{16843237, 2130968727, 2130968782, 2130968784, 2130968785, 2130968786, 2130969569, 2130969607, 2130969610, 2130969679, 2130969686, 2130969687};
            // ak and dk hold the same two entries in separate objects, the same as c0 and mp. Each
            // array has to be edited on its own.
            ak = new int[]{2130968720, 2130969840};
            dk = new int[]{2130968720, 2130969840};
            gk = new int[]{2130969607, 2130969610};
            jk = new int[]{16843958, 16844159, 2130969300};
            nk = new int[]{16842804, 16844159, 2130969300};
            rk = new int[]{2130968819, 2130969210};
            uk = new int[]{2130969444};
            wk = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
            Dk = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968623, 2130968869, 2130969157, 2130969158, 2130969453, 2130969633, 2130969810};
            bl = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969541, 2130969688};
            ll = new int[]{2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406};
            sl = new int[]{2130968625, 2130968966, 2130969421, 2130969423, 2130969490, 2130969825};
            zl = new int[]{2130969455, 2130969458};
            Cl = new int[]{2130968630, 2130968907, 2130969228, 2130969407, 2130969422, 2130969637};
            Jl = new int[]{2130968927, 2130969229};
            Ml = new int[]{2130969731, 2130969732, 2130969733};
            Ql = new int[]{2130968655, 2130968983, 2130969183, 2130969188, 2130969189, 2130969192, 2130969204, 2130969205, 2130969206, 2130969214, 2130969392};
            cm = new int[]{2130969127, 2130969393};
            fm = new int[]{16842964, 16842973, 16843039, 2130968983, 2130969127, 2130969183, 2130969185, 2130969187, 2130969188, 2130969189, 2130969190, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969203, 2130969206, 2130969392, 2130969607, 2130969610};
            Dm = new int[]{2130968816, 2130969730};
            Gm = new int[]{2130968963, 2130968964, 2130968965, 2130969299, 2130969366, 2130969373, 2130969427, 2130969448, 2130969459, 2130969811, 2130969812, 2130969813};
            Tm = new int[]{16843126, 16843465, 2130969469};
            Xm = new int[]{2130969676};
            Zm = new int[]{16842972, 16843551, 2130969267, 2130969422, 2130969848};
            fn = new int[]{2130969361};
            hn = new int[]{2130969398, 2130969844};
            kn = new int[]{2130969474, 2130969480};
            nn = new int[]{16842948, 16842987, 16842993, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969230, 2130969566, 2130969662, 2130969669};
            An = new int[]{2130969179};
            Cn = new int[]{2130968674};
            En = new int[]{16842970, 16843039, 16843296, 16843364, 2130968821, 2130968861, 2130968928, 2130969073, 2130969159, 2130969227, 2130969546, 2130969547, 2130969590, 2130969591, 2130969689, 2130969697, 2130969849};
            // Wn skips 2130968893 between 2130968892 and 2130968894. Positions after position 4
            // are one lower than plain counting from the first entry would give.
            Wn = new int[]{2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898};
            ho = new int[]{2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130969607, 2130969610, 2130969686, 2130969687};
            to = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969125, 2130969126, 2130969212, 2130969213, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969782, 2130969783, 2130969784, 2130969788, 2130969816, 2130969817, 2130969818, 2130969820};
            Qo = new int[]{2130969659, 2130969660, 2130969661};
            Uo = new int[]{16843039, 2130968608, 2130968627, 2130968652, 2130968655, 2130968656, 2130968983, 2130969367};
            dp = new int[]{16842930, 16843126, 16843131, 16843362, 2130969536};
            jp = new int[]{16842960, 2130968867};
            mp = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
            tp = new int[]{16843161};
            vp = new int[]{2130968934};
            xp = new int[]{16843044, 16843045, 16843074, 2130969638, 2130969667, 2130969699, 2130969700, 2130969702, 2130969775, 2130969776, 2130969777, 2130969815, 2130969822, 2130969823};
            Mp = new int[]{2130969840};
            Op = new int[]{16842754, 16842994, 16843087};
            // Sp skips 2130969726. The last three entries sit one position lower than plain
            // counting from 2130969703 would give, so 2130969727 is at position 23.
            Sp = new int[]{2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969727, 2130969728, 2130969729};
            tq = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969059, 2130969067, 2130969734, 2130969762};
            Kq = new int[]{2130969760};
            Mq = new int[]{16842766, 16842906, 16843088, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969002, 2130969003, 2130969006, 2130969131, 2130969132, 2130969133, 2130969134, 2130969142, 2130969143, 2130969144, 2130969145, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969504, 2130969505, 2130969506, 2130969538, 2130969539, 2130969540, 2130969607, 2130969610, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969694, 2130969695, 2130969696};
            Yr = new int[]{16842804, 2130968993, 2130968994};
            cs = new int[]{16842927, 16843072, 2130968714, 2130968830, 2130968831, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130969318, 2130969319, 2130969368, 2130969392, 2130969442, 2130969443, 2130969536, 2130969690, 2130969691, 2130969692, 2130969793, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802};
            Hs = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968655};
            // Ps holds the same entries as positions 1 to 11 of lf, in the same order. A position
            // counted in Ps is one less than the position of the same entry in lf.
            Ps = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
            bt = new int[]{16842960, 2130968644, 2130968863, 2130968864, 2130968979, 2130969229, 2130969419, 2130969490, 2130969670, 2130969824, 2130969826};
            nt = new int[]{2130968867, 2130969554, 2130969555, 2130969556, 2130969557};
            tt = new int[]{16842752, 16842970, 2130969476, 2130969479, 2130969767};
            zt = new int[]{16842964, 2130968655, 2130968656};
            Dt = new int[]{16842948};
            Ft = new int[]{16842960, 16842994, 16842995};
        }

        /**
         * The private constructor keeps AttrIndices from being instantiated, so its members are
         * reached only statically.
         */
        private AttrIndices() {
        }
    }

}
