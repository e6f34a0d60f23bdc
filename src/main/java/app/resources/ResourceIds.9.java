/*
 * Declares integer data for resources inside a nested holder class: 639 single int fields in
 * declaration order, then 130 int array fields, with no methods. Fields written with a literal are
 * compile-time constants, which the compiler copies into each class that reads them, so a changed
 * literal reaches callers only after those callers are recompiled. Fields declared with no
 * initializer are blank finals that Java requires to be assigned exactly once while the class
 * initializes, and code reads them from the field at run time. Reading a blank final triggers that
 * initialization of the holder class, while reading a literal constant does not.
 */
package app.resources;

// Resource-related integer constants.
public final class ResourceIds {

    // Attribute index constants and attribute id arrays.
    public static final class AttrIndices {
        /**
         * The numeral in each name only counts declarations and says nothing about the stored
         * value: ATTR_INDEX_001 holds 1 and 003 holds 3, but 007 holds 0 and 012 holds 33. A value
         * therefore can't be derived from a name and must be read from its own line.
         */
        public static final int ATTR_INDEX_001 = 1;
        /**
         * ATTR_INDEX_002 is the first field with no initializer. Such a field is not a constant
         * variable, so it can't be used as a switch case label or folded into another constant.
         * Until class initialization assigns it, a read made during circular initialization sees
         * the default 0.
         */
        public static final int ATTR_INDEX_002;
        public static final int ATTR_INDEX_003 = 3;
        public static final int ATTR_INDEX_004;
        public static final int ATTR_INDEX_005;
        public static final int ATTR_INDEX_006;
        /**
         * Values repeat across names: 0 is held here and again by 022 and 034, and 1 is held by
         * 001, 008 and 010. A lookup from a value back to a name therefore finds several fields,
         * and changing one of them leaves the others that share the value as they were.
         */
        public static final int ATTR_INDEX_007 = 0;
        public static final int ATTR_INDEX_008 = 1;
        public static final int ATTR_INDEX_009 = 3;
        public static final int ATTR_INDEX_010 = 1;
        public static final int ATTR_INDEX_011 = 3;
        /**
         * ATTR_INDEX_012 holds 33 and 013 holds 85, the first of several adjacent pairs whose
         * second value is 52 above the first. The same gap appears at 016/017 (10 and 62), 018/019
         * (3 and 55), 020/021 (12 and 64) and 026/027 (11 and 63). However, 024/025 hold 6 and 4,
         * so the gap appears only at particular positions and is not a rule of the list.
         */
        public static final int ATTR_INDEX_012 = 33;
        public static final int ATTR_INDEX_013 = 85;
        /**
         * ATTR_INDEX_014 sits between the 33/85 pair and 015, and its declaration carries no
         * value. Code that needs a constant expression, such as an int annotation element or a
         * case label, can't use it, while it can use the literal fields on either side.
         */
        public static final int ATTR_INDEX_014;
        public static final int ATTR_INDEX_015 = 12;
        public static final int ATTR_INDEX_016 = 10;
        public static final int ATTR_INDEX_017 = 62;
        public static final int ATTR_INDEX_018 = 3;
        public static final int ATTR_INDEX_019 = 55;
        public static final int ATTR_INDEX_020 = 12;
        public static final int ATTR_INDEX_021 = 64;
        public static final int ATTR_INDEX_022 = 0;
        public static final int ATTR_INDEX_023;
        public static final int ATTR_INDEX_024 = 6;
        public static final int ATTR_INDEX_025 = 4;
        public static final int ATTR_INDEX_026 = 11;
        public static final int ATTR_INDEX_027 = 63;
        public static final int ATTR_INDEX_028;
        public static final int ATTR_INDEX_029;
        public static final int ATTR_INDEX_030 = 2;
        public static final int ATTR_INDEX_031;
        public static final int ATTR_INDEX_032 = 4;
        public static final int ATTR_INDEX_033;
        public static final int ATTR_INDEX_034 = 0;
        public static final int ATTR_INDEX_035;
        public static final int ATTR_INDEX_036;
        /**
         * ATTR_INDEX_037 to 041 hold 1, 2, 4, 2 and 4. The next group repeats this run one higher
         * at 065 to 069 (2, 3, 5, 3 and 5), so a short run of small values recurs from group to
         * group with each member raised by one.
         */
        public static final int ATTR_INDEX_037 = 1;
        public static final int ATTR_INDEX_038 = 2;
        public static final int ATTR_INDEX_039 = 4;
        public static final int ATTR_INDEX_040 = 2;
        public static final int ATTR_INDEX_041 = 4;
        /**
         * ATTR_INDEX_042 holds 34 and 043 holds 86, each one above 012 and 013 thirty declarations
         * earlier. Likewise 046/047 hold 11/63 against 016/017's 10/62, and 048/049 hold 4/56
         * against 018/019's 3/55. At these positions the second group tracks the first plus one,
         * but each value still has to be read from its own line.
         */
        public static final int ATTR_INDEX_042 = 34;
        public static final int ATTR_INDEX_043 = 86;
        public static final int ATTR_INDEX_044;
        public static final int ATTR_INDEX_045;
        public static final int ATTR_INDEX_046 = 11;
        public static final int ATTR_INDEX_047 = 63;
        public static final int ATTR_INDEX_048 = 4;
        public static final int ATTR_INDEX_049 = 56;
        public static final int ATTR_INDEX_050 = 13;
        public static final int ATTR_INDEX_051 = 65;
        /**
         * ATTR_INDEX_052, 054 and 055 hold 1, 7 and 5, one above 022, 024 and 025 (0, 6 and 4).
         * Each literal is declared separately, so editing a value in one group leaves its
         * counterpart in every other group unchanged, and each must be edited where it is
         * declared.
         */
        public static final int ATTR_INDEX_052 = 1;
        public static final int ATTR_INDEX_053;
        public static final int ATTR_INDEX_054 = 7;
        public static final int ATTR_INDEX_055 = 5;
        public static final int ATTR_INDEX_056 = 12;
        public static final int ATTR_INDEX_057 = 64;
        public static final int ATTR_INDEX_058;
        public static final int ATTR_INDEX_059;
        public static final int ATTR_INDEX_060 = 3;
        public static final int ATTR_INDEX_061;
        public static final int ATTR_INDEX_062 = 1;
        public static final int ATTR_INDEX_063;
        public static final int ATTR_INDEX_064;
        public static final int ATTR_INDEX_065 = 2;
        public static final int ATTR_INDEX_066 = 3;
        public static final int ATTR_INDEX_067 = 5;
        public static final int ATTR_INDEX_068 = 3;
        public static final int ATTR_INDEX_069 = 5;
        /**
         * ATTR_INDEX_070/071 hold 35/87, one above 042/043, but the distance between matching
         * fields changes. From 042 to 070 is 28 declarations, while from 046 to 075 is 29, because
         * this group has three fields without an initializer (072 to 074) where the previous one
         * had two (044 and 045). Position in the list therefore can't be used to compute another
         * field's value.
         */
        public static final int ATTR_INDEX_070 = 35;
        public static final int ATTR_INDEX_071 = 87;
        public static final int ATTR_INDEX_072;
        public static final int ATTR_INDEX_073;
        public static final int ATTR_INDEX_074;
        public static final int ATTR_INDEX_075 = 12;
        public static final int ATTR_INDEX_076 = 64;
        public static final int ATTR_INDEX_077 = 5;
        public static final int ATTR_INDEX_078 = 57;
        public static final int ATTR_INDEX_079 = 14;
        public static final int ATTR_INDEX_080 = 66;
        /**
         * ATTR_INDEX_081 holds 2 and 082 holds 8, one above 052's 1 and 054's 7. Yet 082 directly
         * follows 081, while 054 comes two declarations after 052 because 053 has no initializer.
         * Neighbouring names in one group do not line up with neighbouring names in another.
         */
        public static final int ATTR_INDEX_081 = 2;
        public static final int ATTR_INDEX_082 = 8;
        public static final int ATTR_INDEX_083 = 6;
        public static final int ATTR_INDEX_084 = 13;
        public static final int ATTR_INDEX_085 = 65;
        public static final int ATTR_INDEX_086;
        public static final int ATTR_INDEX_087 = 4;
        public static final int ATTR_INDEX_088;
        public static final int ATTR_INDEX_089;
        public static final int ATTR_INDEX_090;
        public static final int ATTR_INDEX_091 = 2;
        public static final int ATTR_INDEX_092;
        public static final int ATTR_INDEX_093;
        public static final int ATTR_INDEX_094 = 3;
        public static final int ATTR_INDEX_095 = 4;
        public static final int ATTR_INDEX_096 = 6;
        public static final int ATTR_INDEX_097 = 4;
        public static final int ATTR_INDEX_098 = 6;
        /**
         * ATTR_INDEX_099 holds 36 and 100 holds 88: 36 plus 52 is 88, the same gap as 35 and 87 at
         * 070/071. So far the larger pairs have kept both their gap of 52 and a step of one from
         * each group to the next.
         */
        public static final int ATTR_INDEX_099 = 36;
        public static final int ATTR_INDEX_100 = 88;
        public static final int ATTR_INDEX_101;
        public static final int ATTR_INDEX_102;
        public static final int ATTR_INDEX_103;
        public static final int ATTR_INDEX_104 = 13;
        public static final int ATTR_INDEX_105 = 65;
        public static final int ATTR_INDEX_106 = 6;
        public static final int ATTR_INDEX_107 = 58;
        public static final int ATTR_INDEX_108 = 15;
        public static final int ATTR_INDEX_109 = 67;
        public static final int ATTR_INDEX_110 = 3;
        public static final int ATTR_INDEX_111;
        public static final int ATTR_INDEX_112 = 7;
        public static final int ATTR_INDEX_113 = 14;
        public static final int ATTR_INDEX_114 = 66;
        public static final int ATTR_INDEX_115;
        public static final int ATTR_INDEX_116;
        public static final int ATTR_INDEX_117 = 5;
        public static final int ATTR_INDEX_118;
        public static final int ATTR_INDEX_119 = 3;
        public static final int ATTR_INDEX_120;
        public static final int ATTR_INDEX_121;
        public static final int ATTR_INDEX_122 = 4;
        public static final int ATTR_INDEX_123 = 5;
        public static final int ATTR_INDEX_124 = 7;
        public static final int ATTR_INDEX_125 = 5;
        public static final int ATTR_INDEX_126 = 7;
        public static final int ATTR_INDEX_127 = 37;
        public static final int ATTR_INDEX_128 = 89;
        public static final int ATTR_INDEX_129;
        public static final int ATTR_INDEX_130;
        public static final int ATTR_INDEX_131 = 14;
        public static final int ATTR_INDEX_132 = 66;
        public static final int ATTR_INDEX_133 = 7;
        public static final int ATTR_INDEX_134 = 59;
        public static final int ATTR_INDEX_135 = 16;
        public static final int ATTR_INDEX_136 = 68;
        public static final int ATTR_INDEX_137 = 4;
        public static final int ATTR_INDEX_138;
        public static final int ATTR_INDEX_139 = 8;
        public static final int ATTR_INDEX_140 = 15;
        public static final int ATTR_INDEX_141 = 67;
        public static final int ATTR_INDEX_142;
        public static final int ATTR_INDEX_143;
        public static final int ATTR_INDEX_144 = 6;
        public static final int ATTR_INDEX_145;
        public static final int ATTR_INDEX_146;
        public static final int ATTR_INDEX_147;
        public static final int ATTR_INDEX_148 = 4;
        public static final int ATTR_INDEX_149;
        public static final int ATTR_INDEX_150;
        public static final int ATTR_INDEX_151 = 5;
        public static final int ATTR_INDEX_152 = 6;
        public static final int ATTR_INDEX_153 = 8;
        /**
         * ATTR_INDEX_153 and 154 both hold 8, and 180 and 182 below both hold 9. Equal values in
         * neighbouring fields are common here, so two names with the same number are still
         * separate fields that code may read independently of each other.
         */
        public static final int ATTR_INDEX_154 = 8;
        public static final int ATTR_INDEX_155 = 38;
        public static final int ATTR_INDEX_156 = 90;
        public static final int ATTR_INDEX_157;
        public static final int ATTR_INDEX_158;
        public static final int ATTR_INDEX_159;
        public static final int ATTR_INDEX_160 = 15;
        public static final int ATTR_INDEX_161 = 67;
        public static final int ATTR_INDEX_162 = 8;
        public static final int ATTR_INDEX_163 = 60;
        public static final int ATTR_INDEX_164 = 17;
        public static final int ATTR_INDEX_165 = 69;
        public static final int ATTR_INDEX_166 = 5;
        public static final int ATTR_INDEX_167;
        public static final int ATTR_INDEX_168;
        public static final int ATTR_INDEX_169 = 9;
        public static final int ATTR_INDEX_170 = 16;
        /**
         * ATTR_INDEX_170 holds 16 and 171 holds 17, whereas the matching positions in the previous
         * group held a pair 52 apart (140 is 15 and 141 is 67). The pair pattern does not continue
         * at this spot, and 198 and 199 below hold 0 and 18, so no field's value can be inferred
         * from a neighbouring group.
         */
        public static final int ATTR_INDEX_171 = 17;
        public static final int ATTR_INDEX_172 = 7;
        /**
         * ATTR_INDEX_173 to 177 are five blank finals in a row, the longest such run up to this
         * point. All five keep the default 0 until initialization assigns them, which matters only
         * to code that reads them while this class is still being initialized.
         */
        public static final int ATTR_INDEX_173;
        public static final int ATTR_INDEX_174;
        public static final int ATTR_INDEX_175;
        public static final int ATTR_INDEX_176;
        public static final int ATTR_INDEX_177;
        public static final int ATTR_INDEX_178 = 6;
        public static final int ATTR_INDEX_179 = 7;
        public static final int ATTR_INDEX_180 = 9;
        public static final int ATTR_INDEX_181 = 0;
        public static final int ATTR_INDEX_182 = 9;
        public static final int ATTR_INDEX_183 = 39;
        public static final int ATTR_INDEX_184 = 91;
        public static final int ATTR_INDEX_185;
        public static final int ATTR_INDEX_186;
        public static final int ATTR_INDEX_187 = 16;
        public static final int ATTR_INDEX_188 = 68;
        public static final int ATTR_INDEX_189 = 9;
        public static final int ATTR_INDEX_190 = 61;
        public static final int ATTR_INDEX_191 = 18;
        public static final int ATTR_INDEX_192 = 70;
        public static final int ATTR_INDEX_193 = 6;
        public static final int ATTR_INDEX_194;
        public static final int ATTR_INDEX_195;
        public static final int ATTR_INDEX_196 = 10;
        public static final int ATTR_INDEX_197 = 17;
        public static final int ATTR_INDEX_198 = 0;
        public static final int ATTR_INDEX_199 = 18;
        public static final int ATTR_INDEX_200;
        public static final int ATTR_INDEX_201 = 8;
        public static final int ATTR_INDEX_202;
        public static final int ATTR_INDEX_203;
        /**
         * ATTR_INDEX_212 holds 40 and 213 holds 92, continuing the larger pairs one step above
         * 183/184 (39 and 91) with the same gap of 52.
         */
        public static final int ATTR_INDEX_204 = 0;
        public static final int ATTR_INDEX_205;
        public static final int ATTR_INDEX_206;
        public static final int ATTR_INDEX_207 = 7;
        public static final int ATTR_INDEX_208 = 8;
        public static final int ATTR_INDEX_209 = 10;
        public static final int ATTR_INDEX_210 = 1;
        public static final int ATTR_INDEX_211 = 10;
        public static final int ATTR_INDEX_212 = 40;
        public static final int ATTR_INDEX_213 = 92;
        public static final int ATTR_INDEX_214;
        public static final int ATTR_INDEX_215;
        public static final int ATTR_INDEX_216 = 17;
        public static final int ATTR_INDEX_217 = 69;
        public static final int ATTR_INDEX_218 = 10;
        public static final int ATTR_INDEX_219 = 62;
        public static final int ATTR_INDEX_220 = 19;
        public static final int ATTR_INDEX_221 = 71;
        public static final int ATTR_INDEX_222 = 11;
        public static final int ATTR_INDEX_223 = 18;
        public static final int ATTR_INDEX_224 = 1;
        public static final int ATTR_INDEX_225;
        public static final int ATTR_INDEX_226;
        public static final int ATTR_INDEX_227;
        public static final int ATTR_INDEX_228 = 0;
        public static final int ATTR_INDEX_229;
        public static final int ATTR_INDEX_230 = 1;
        public static final int ATTR_INDEX_231;
        public static final int ATTR_INDEX_232;
        public static final int ATTR_INDEX_233 = 8;
        public static final int ATTR_INDEX_234 = 9;
        public static final int ATTR_INDEX_235 = 11;
        public static final int ATTR_INDEX_236 = 11;
        public static final int ATTR_INDEX_237 = 41;
        public static final int ATTR_INDEX_238 = 93;
        public static final int ATTR_INDEX_239;
        public static final int ATTR_INDEX_240;
        public static final int ATTR_INDEX_241;
        public static final int ATTR_INDEX_242 = 18;
        public static final int ATTR_INDEX_243 = 70;
        public static final int ATTR_INDEX_244 = 11;
        public static final int ATTR_INDEX_245 = 63;
        public static final int ATTR_INDEX_246 = 20;
        public static final int ATTR_INDEX_247 = 72;
        /**
         * ATTR_INDEX_248, 249 and 250 all hold 0. The matching run in later groups rises by one
         * each time: 1 at 277 to 279, 2 at 304 to 306, 3 at 334 to 336, 4 at 365 to 367 and 5 at
         * 395 to 397. It then breaks, since 424 and 425 hold 6 but 426 holds 5, and 453 to 455
         * hold 7, 0 and 7.
         */
        public static final int ATTR_INDEX_248 = 0;
        public static final int ATTR_INDEX_249 = 0;
        public static final int ATTR_INDEX_250 = 0;
        public static final int ATTR_INDEX_251 = 19;
        public static final int ATTR_INDEX_252 = 2;
        public static final int ATTR_INDEX_253;
        public static final int ATTR_INDEX_254;
        public static final int ATTR_INDEX_255 = 0;
        public static final int ATTR_INDEX_256;
        public static final int ATTR_INDEX_257 = 1;
        public static final int ATTR_INDEX_258;
        public static final int ATTR_INDEX_259;
        public static final int ATTR_INDEX_260;
        public static final int ATTR_INDEX_261 = 9;
        public static final int ATTR_INDEX_262 = 10;
        public static final int ATTR_INDEX_263 = 12;
        /**
         * ATTR_INDEX_264 holds 0 between 263 and 265, which both hold 12, the same shape as 180 to
         * 182 (9, 0 and 9). Code that reads a neighbour to stand in for a field would pick up a
         * different value here.
         */
        public static final int ATTR_INDEX_264 = 0;
        public static final int ATTR_INDEX_265 = 12;
        public static final int ATTR_INDEX_266 = 42;
        public static final int ATTR_INDEX_267 = 94;
        public static final int ATTR_INDEX_268;
        public static final int ATTR_INDEX_269;
        public static final int ATTR_INDEX_270;
        public static final int ATTR_INDEX_271 = 19;
        public static final int ATTR_INDEX_272 = 71;
        public static final int ATTR_INDEX_273 = 12;
        public static final int ATTR_INDEX_274 = 64;
        public static final int ATTR_INDEX_275 = 21;
        public static final int ATTR_INDEX_276 = 73;
        public static final int ATTR_INDEX_277 = 1;
        public static final int ATTR_INDEX_278 = 1;
        public static final int ATTR_INDEX_279 = 1;
        public static final int ATTR_INDEX_280 = 0;
        public static final int ATTR_INDEX_281 = 20;
        public static final int ATTR_INDEX_282 = 3;
        public static final int ATTR_INDEX_283 = 1;
        public static final int ATTR_INDEX_284;
        public static final int ATTR_INDEX_285;
        public static final int ATTR_INDEX_286 = 0;
        public static final int ATTR_INDEX_287;
        public static final int ATTR_INDEX_288;
        public static final int ATTR_INDEX_289 = 10;
        public static final int ATTR_INDEX_290 = 13;
        public static final int ATTR_INDEX_291 = 1;
        public static final int ATTR_INDEX_292 = 13;
        public static final int ATTR_INDEX_293 = 43;
        public static final int ATTR_INDEX_294 = 95;
        public static final int ATTR_INDEX_295;
        public static final int ATTR_INDEX_296;
        public static final int ATTR_INDEX_297;
        public static final int ATTR_INDEX_298 = 20;
        public static final int ATTR_INDEX_299 = 72;
        public static final int ATTR_INDEX_300 = 13;
        public static final int ATTR_INDEX_301 = 65;
        public static final int ATTR_INDEX_302 = 22;
        public static final int ATTR_INDEX_303 = 74;
        public static final int ATTR_INDEX_304 = 2;
        public static final int ATTR_INDEX_305 = 2;
        public static final int ATTR_INDEX_306 = 2;
        public static final int ATTR_INDEX_307 = 1;
        public static final int ATTR_INDEX_308 = 21;
        public static final int ATTR_INDEX_309 = 4;
        public static final int ATTR_INDEX_310;
        public static final int ATTR_INDEX_311;
        public static final int ATTR_INDEX_312 = 2;
        public static final int ATTR_INDEX_313;
        public static final int ATTR_INDEX_314 = 0;
        public static final int ATTR_INDEX_315;
        public static final int ATTR_INDEX_316 = 1;
        public static final int ATTR_INDEX_317;
        public static final int ATTR_INDEX_318;
        public static final int ATTR_INDEX_319 = 11;
        /**
         * ATTR_INDEX_320 holds 0 and 322 holds 2, placed between 321 and 323, which both hold 14.
         * The next group repeats this at 350 to 353 as 1, 15, 3 and 15. The group after that holds
         * 2, 16 and 16 at 381 to 383, with no value between the two 16s, so the shape shrinks by
         * one field there.
         */
        public static final int ATTR_INDEX_320 = 0;
        public static final int ATTR_INDEX_321 = 14;
        public static final int ATTR_INDEX_322 = 2;
        public static final int ATTR_INDEX_323 = 14;
        public static final int ATTR_INDEX_324 = 44;
        public static final int ATTR_INDEX_325 = 96;
        public static final int ATTR_INDEX_326;
        public static final int ATTR_INDEX_327;
        public static final int ATTR_INDEX_328 = 21;
        public static final int ATTR_INDEX_329 = 73;
        public static final int ATTR_INDEX_330 = 14;
        public static final int ATTR_INDEX_331 = 66;
        public static final int ATTR_INDEX_332 = 23;
        public static final int ATTR_INDEX_333 = 75;
        public static final int ATTR_INDEX_334 = 3;
        public static final int ATTR_INDEX_335 = 3;
        public static final int ATTR_INDEX_336 = 3;
        public static final int ATTR_INDEX_337 = 2;
        public static final int ATTR_INDEX_338 = 22;
        public static final int ATTR_INDEX_339 = 5;
        public static final int ATTR_INDEX_340;
        public static final int ATTR_INDEX_341;
        public static final int ATTR_INDEX_342 = 3;
        public static final int ATTR_INDEX_343;
        public static final int ATTR_INDEX_344 = 1;
        public static final int ATTR_INDEX_345 = 7;
        public static final int ATTR_INDEX_346 = 2;
        public static final int ATTR_INDEX_347;
        public static final int ATTR_INDEX_348;
        public static final int ATTR_INDEX_349 = 12;
        public static final int ATTR_INDEX_350 = 1;
        public static final int ATTR_INDEX_351 = 15;
        public static final int ATTR_INDEX_352 = 3;
        public static final int ATTR_INDEX_353 = 15;
        /**
         * ATTR_INDEX_354 holds 45 and 355 holds 97, again one above 324/325 (44 and 96) with the
         * gap of 52 kept.
         */
        public static final int ATTR_INDEX_354 = 45;
        public static final int ATTR_INDEX_355 = 97;
        public static final int ATTR_INDEX_356;
        public static final int ATTR_INDEX_357;
        public static final int ATTR_INDEX_358;
        public static final int ATTR_INDEX_359 = 22;
        public static final int ATTR_INDEX_360 = 74;
        public static final int ATTR_INDEX_361 = 15;
        public static final int ATTR_INDEX_362 = 67;
        public static final int ATTR_INDEX_363 = 24;
        public static final int ATTR_INDEX_364 = 76;
        public static final int ATTR_INDEX_365 = 4;
        public static final int ATTR_INDEX_366 = 4;
        public static final int ATTR_INDEX_367 = 4;
        public static final int ATTR_INDEX_368 = 3;
        public static final int ATTR_INDEX_369 = 23;
        public static final int ATTR_INDEX_370 = 6;
        public static final int ATTR_INDEX_371;
        public static final int ATTR_INDEX_372;
        public static final int ATTR_INDEX_373 = 4;
        public static final int ATTR_INDEX_374;
        public static final int ATTR_INDEX_375 = 2;
        public static final int ATTR_INDEX_376 = 8;
        public static final int ATTR_INDEX_377 = 3;
        public static final int ATTR_INDEX_378;
        public static final int ATTR_INDEX_379;
        public static final int ATTR_INDEX_380 = 13;
        public static final int ATTR_INDEX_381 = 2;
        public static final int ATTR_INDEX_382 = 16;
        public static final int ATTR_INDEX_383 = 16;
        public static final int ATTR_INDEX_384 = 46;
        public static final int ATTR_INDEX_385 = 98;
        public static final int ATTR_INDEX_386;
        public static final int ATTR_INDEX_387;
        public static final int ATTR_INDEX_388;
        public static final int ATTR_INDEX_389 = 23;
        public static final int ATTR_INDEX_390 = 75;
        public static final int ATTR_INDEX_391 = 16;
        public static final int ATTR_INDEX_392 = 68;
        public static final int ATTR_INDEX_393 = 25;
        public static final int ATTR_INDEX_394 = 77;
        public static final int ATTR_INDEX_395 = 5;
        public static final int ATTR_INDEX_396 = 5;
        public static final int ATTR_INDEX_397 = 5;
        public static final int ATTR_INDEX_398 = 4;
        public static final int ATTR_INDEX_399 = 24;
        public static final int ATTR_INDEX_400 = 7;
        public static final int ATTR_INDEX_401 = 5;
        public static final int ATTR_INDEX_402;
        public static final int ATTR_INDEX_403 = 3;
        public static final int ATTR_INDEX_404;
        public static final int ATTR_INDEX_405 = 4;
        public static final int ATTR_INDEX_406;
        public static final int ATTR_INDEX_407;
        public static final int ATTR_INDEX_408 = 14;
        public static final int ATTR_INDEX_409 = 3;
        public static final int ATTR_INDEX_410 = 17;
        /**
         * ATTR_INDEX_411 has no initializer, while 410 and 412 on either side hold 17. Likewise
         * 440 sits blank between 439 and 441, which hold 18, and 466 sits blank between 465 and
         * 467, which hold 19. A blank final in the middle of a run is assigned apart from its
         * neighbours, so editing the literals beside it does not change its value.
         */
        public static final int ATTR_INDEX_411;
        public static final int ATTR_INDEX_412 = 17;
        public static final int ATTR_INDEX_413 = 47;
        public static final int ATTR_INDEX_414 = 99;
        public static final int ATTR_INDEX_415;
        public static final int ATTR_INDEX_416;
        public static final int ATTR_INDEX_417;
        public static final int ATTR_INDEX_418 = 24;
        public static final int ATTR_INDEX_419 = 76;
        public static final int ATTR_INDEX_420 = 17;
        public static final int ATTR_INDEX_421 = 69;
        public static final int ATTR_INDEX_422 = 26;
        public static final int ATTR_INDEX_423 = 78;
        public static final int ATTR_INDEX_424 = 6;
        public static final int ATTR_INDEX_425 = 6;
        public static final int ATTR_INDEX_426 = 5;
        public static final int ATTR_INDEX_427 = 25;
        public static final int ATTR_INDEX_428 = 8;
        public static final int ATTR_INDEX_429 = 0;
        public static final int ATTR_INDEX_430;
        public static final int ATTR_INDEX_431;
        public static final int ATTR_INDEX_432 = 4;
        public static final int ATTR_INDEX_433;
        public static final int ATTR_INDEX_434 = 5;
        public static final int ATTR_INDEX_435;
        public static final int ATTR_INDEX_436;
        public static final int ATTR_INDEX_437 = 15;
        public static final int ATTR_INDEX_438 = 4;
        public static final int ATTR_INDEX_439 = 18;
        public static final int ATTR_INDEX_440;
        public static final int ATTR_INDEX_441 = 18;
        public static final int ATTR_INDEX_442 = 48;
        /**
         * ATTR_INDEX_443 holds 100, the first three-digit value in the list. It is 48 plus 52,
         * taken from 442, so the larger pairs still climb by one per group.
         */
        public static final int ATTR_INDEX_443 = 100;
        public static final int ATTR_INDEX_444;
        public static final int ATTR_INDEX_445;
        public static final int ATTR_INDEX_446;
        public static final int ATTR_INDEX_447 = 25;
        public static final int ATTR_INDEX_448 = 77;
        public static final int ATTR_INDEX_449 = 18;
        public static final int ATTR_INDEX_450 = 70;
        public static final int ATTR_INDEX_451 = 27;
        public static final int ATTR_INDEX_452 = 79;
        public static final int ATTR_INDEX_453 = 7;
        public static final int ATTR_INDEX_454 = 0;
        public static final int ATTR_INDEX_455 = 7;
        public static final int ATTR_INDEX_456 = 6;
        public static final int ATTR_INDEX_457 = 26;
        public static final int ATTR_INDEX_458;
        public static final int ATTR_INDEX_459;
        public static final int ATTR_INDEX_460 = 0;
        public static final int ATTR_INDEX_461;
        public static final int ATTR_INDEX_462 = 5;
        public static final int ATTR_INDEX_463;
        public static final int ATTR_INDEX_464 = 16;
        public static final int ATTR_INDEX_465 = 19;
        public static final int ATTR_INDEX_466;
        public static final int ATTR_INDEX_467 = 19;
        public static final int ATTR_INDEX_468 = 49;
        public static final int ATTR_INDEX_469 = 101;
        public static final int ATTR_INDEX_470;
        public static final int ATTR_INDEX_471;
        public static final int ATTR_INDEX_472;
        public static final int ATTR_INDEX_473 = 26;
        public static final int ATTR_INDEX_474 = 78;
        public static final int ATTR_INDEX_475 = 19;
        public static final int ATTR_INDEX_476 = 71;
        public static final int ATTR_INDEX_477 = 28;
        public static final int ATTR_INDEX_478 = 80;
        public static final int ATTR_INDEX_479 = 8;
        public static final int ATTR_INDEX_480 = 1;
        public static final int ATTR_INDEX_481 = 8;
        public static final int ATTR_INDEX_482 = 7;
        public static final int ATTR_INDEX_483 = 27;
        /**
         * ATTR_INDEX_484, 490 and 494 all hold 0 within eleven declarations, interleaved with
         * blank finals at 485, 487, 489, 491, 492 and 496. A literal 0 is an assigned value that
         * code can't tell apart at run time from any other field holding 0.
         */
        public static final int ATTR_INDEX_484 = 0;
        public static final int ATTR_INDEX_485;
        public static final int ATTR_INDEX_486 = 1;
        public static final int ATTR_INDEX_487;
        public static final int ATTR_INDEX_488 = 6;
        public static final int ATTR_INDEX_489;
        public static final int ATTR_INDEX_490 = 0;
        public static final int ATTR_INDEX_491;
        public static final int ATTR_INDEX_492;
        public static final int ATTR_INDEX_493 = 17;
        public static final int ATTR_INDEX_494 = 0;
        public static final int ATTR_INDEX_495 = 20;
        public static final int ATTR_INDEX_496;
        public static final int ATTR_INDEX_497 = 20;
        public static final int ATTR_INDEX_498 = 50;
        public static final int ATTR_INDEX_499 = 102;
        public static final int ATTR_INDEX_500;
        public static final int ATTR_INDEX_501;
        public static final int ATTR_INDEX_502;
        public static final int ATTR_INDEX_503 = 27;
        public static final int ATTR_INDEX_504 = 79;
        public static final int ATTR_INDEX_505 = 20;
        public static final int ATTR_INDEX_506 = 72;
        public static final int ATTR_INDEX_507 = 29;
        public static final int ATTR_INDEX_508 = 81;
        public static final int ATTR_INDEX_509 = 2;
        public static final int ATTR_INDEX_510 = 9;
        public static final int ATTR_INDEX_511 = 8;
        public static final int ATTR_INDEX_512 = 28;
        public static final int ATTR_INDEX_513 = 1;
        public static final int ATTR_INDEX_514;
        public static final int ATTR_INDEX_515;
        public static final int ATTR_INDEX_516 = 2;
        public static final int ATTR_INDEX_517;
        public static final int ATTR_INDEX_518 = 7;
        public static final int ATTR_INDEX_519 = 1;
        public static final int ATTR_INDEX_520;
        public static final int ATTR_INDEX_521;
        public static final int ATTR_INDEX_522 = 18;
        public static final int ATTR_INDEX_523 = 1;
        public static final int ATTR_INDEX_524 = 21;
        /**
         * This group has 524 (21), a blank 525, then 51 at 526. The group before had 495 (20), a
         * blank 496, another 20 at 497, then 50 at 498. This group has no field matching 497,
         * which moves every later position by one, so fields can't be matched across groups by
         * counting.
         */
        public static final int ATTR_INDEX_525;
        public static final int ATTR_INDEX_526 = 51;
        public static final int ATTR_INDEX_527 = 103;
        public static final int ATTR_INDEX_528;
        public static final int ATTR_INDEX_529;
        public static final int ATTR_INDEX_530 = 28;
        public static final int ATTR_INDEX_531 = 80;
        public static final int ATTR_INDEX_532 = 21;
        public static final int ATTR_INDEX_533 = 73;
        public static final int ATTR_INDEX_534 = 30;
        public static final int ATTR_INDEX_535 = 82;
        public static final int ATTR_INDEX_536 = 0;
        public static final int ATTR_INDEX_537 = 3;
        public static final int ATTR_INDEX_538 = 10;
        public static final int ATTR_INDEX_539 = 9;
        public static final int ATTR_INDEX_540 = 29;
        public static final int ATTR_INDEX_541 = 2;
        public static final int ATTR_INDEX_542;
        public static final int ATTR_INDEX_543 = 3;
        public static final int ATTR_INDEX_544;
        public static final int ATTR_INDEX_545 = 8;
        public static final int ATTR_INDEX_546;
        public static final int ATTR_INDEX_547 = 0;
        public static final int ATTR_INDEX_548;
        public static final int ATTR_INDEX_549;
        public static final int ATTR_INDEX_550 = 19;
        public static final int ATTR_INDEX_551 = 2;
        public static final int ATTR_INDEX_552 = 22;
        public static final int ATTR_INDEX_553;
        public static final int ATTR_INDEX_554 = 0;
        public static final int ATTR_INDEX_555 = 52;
        public static final int ATTR_INDEX_556 = 104;
        public static final int ATTR_INDEX_557;
        public static final int ATTR_INDEX_558;
        public static final int ATTR_INDEX_559;
        public static final int ATTR_INDEX_560 = 29;
        public static final int ATTR_INDEX_561 = 81;
        public static final int ATTR_INDEX_562 = 22;
        public static final int ATTR_INDEX_563 = 74;
        public static final int ATTR_INDEX_564 = 31;
        public static final int ATTR_INDEX_565 = 83;
        public static final int ATTR_INDEX_566 = 1;
        public static final int ATTR_INDEX_567 = 4;
        public static final int ATTR_INDEX_568 = 11;
        public static final int ATTR_INDEX_569 = 10;
        public static final int ATTR_INDEX_570 = 30;
        public static final int ATTR_INDEX_571 = 3;
        public static final int ATTR_INDEX_572 = 5;
        public static final int ATTR_INDEX_573 = 0;
        public static final int ATTR_INDEX_574 = 4;
        public static final int ATTR_INDEX_575;
        public static final int ATTR_INDEX_576 = 9;
        public static final int ATTR_INDEX_577;
        public static final int ATTR_INDEX_578;
        public static final int ATTR_INDEX_579;
        public static final int ATTR_INDEX_580 = 20;
        public static final int ATTR_INDEX_581 = 3;
        public static final int ATTR_INDEX_582 = 23;
        public static final int ATTR_INDEX_583;
        public static final int ATTR_INDEX_584 = 1;
        /**
         * ATTR_INDEX_585 holds 53 and 586 holds 105: 53 plus 52 is 105, one step above 555/556 (52
         * and 104).
         */
        public static final int ATTR_INDEX_585 = 53;
        public static final int ATTR_INDEX_586 = 105;
        public static final int ATTR_INDEX_587;
        public static final int ATTR_INDEX_588;
        public static final int ATTR_INDEX_589 = 30;
        public static final int ATTR_INDEX_590 = 82;
        public static final int ATTR_INDEX_591 = 23;
        public static final int ATTR_INDEX_592 = 75;
        public static final int ATTR_INDEX_593 = 32;
        public static final int ATTR_INDEX_594 = 84;
        public static final int ATTR_INDEX_595 = 2;
        public static final int ATTR_INDEX_596 = 5;
        public static final int ATTR_INDEX_597 = 12;
        public static final int ATTR_INDEX_598 = 11;
        public static final int ATTR_INDEX_599 = 31;
        public static final int ATTR_INDEX_600;
        public static final int ATTR_INDEX_601 = 1;
        public static final int ATTR_INDEX_602 = 5;
        public static final int ATTR_INDEX_603;
        public static final int ATTR_INDEX_604 = 10;
        public static final int ATTR_INDEX_605;
        public static final int ATTR_INDEX_606 = 0;
        public static final int ATTR_INDEX_607;
        public static final int ATTR_INDEX_608;
        public static final int ATTR_INDEX_609 = 21;
        public static final int ATTR_INDEX_610 = 4;
        public static final int ATTR_INDEX_611 = 24;
        public static final int ATTR_INDEX_612;
        public static final int ATTR_INDEX_613 = 2;
        /**
         * ATTR_INDEX_614 and 615 hold 54 and 106, and 106 is the largest literal in the list. The
         * larger pairs climb by one per group from 012/013 (33 and 85), so 22 pairs span 33 to 54,
         * each with a partner exactly 52 above it.
         */
        public static final int ATTR_INDEX_614 = 54;
        public static final int ATTR_INDEX_615 = 106;
        public static final int ATTR_INDEX_616;
        public static final int ATTR_INDEX_617;
        public static final int ATTR_INDEX_618;
        public static final int ATTR_INDEX_619 = 31;
        public static final int ATTR_INDEX_620 = 83;
        public static final int ATTR_INDEX_621 = 24;
        public static final int ATTR_INDEX_622 = 76;
        public static final int ATTR_INDEX_623 = 33;
        public static final int ATTR_INDEX_624 = 85;
        public static final int ATTR_INDEX_625 = 3;
        public static final int ATTR_INDEX_626 = 6;
        public static final int ATTR_INDEX_627 = 13;
        public static final int ATTR_INDEX_628 = 12;
        public static final int ATTR_INDEX_629 = 32;
        public static final int ATTR_INDEX_630;
        public static final int ATTR_INDEX_631;
        public static final int ATTR_INDEX_632 = 2;
        public static final int ATTR_INDEX_633;
        public static final int ATTR_INDEX_634 = 11;
        public static final int ATTR_INDEX_635;
        public static final int ATTR_INDEX_636 = 1;
        public static final int ATTR_INDEX_637;
        public static final int ATTR_INDEX_638;
        /**
         * ATTR_INDEX_639 is the last index field and holds 22. Near the end of each late group a
         * value rises by one: 17 at 493, 18 at 522, 19 at 550, 20 at 580, 21 at 609 and 22 here.
         */
        public static final int ATTR_INDEX_639 = 22;
        /**
         * ATTR_SET_001 opens 130 array fields, numbered 001 to 130, all declared without an
         * initializer. Each must be assigned exactly once during class initialization. The final
         * modifier fixes only which array the field refers to, not the element values, and no
         * array field can be an annotation element value or a constant expression.
         */
        public static final int[] ATTR_SET_001;
        public static final int[] ATTR_SET_002;
        public static final int[] ATTR_SET_003;
        public static final int[] ATTR_SET_004;
        public static final int[] ATTR_SET_005;
        public static final int[] ATTR_SET_006;
        public static final int[] ATTR_SET_007;
        public static final int[] ATTR_SET_008;
        public static final int[] ATTR_SET_009;
        public static final int[] ATTR_SET_010;
        public static final int[] ATTR_SET_011;
        public static final int[] ATTR_SET_012;
        public static final int[] ATTR_SET_013;
        public static final int[] ATTR_SET_014;
        public static final int[] ATTR_SET_015;
        public static final int[] ATTR_SET_016;
        public static final int[] ATTR_SET_017;
        public static final int[] ATTR_SET_018;
        public static final int[] ATTR_SET_019;
        public static final int[] ATTR_SET_020;
        public static final int[] ATTR_SET_021;
        public static final int[] ATTR_SET_022;
        public static final int[] ATTR_SET_023;
        public static final int[] ATTR_SET_024;
        public static final int[] ATTR_SET_025;
        public static final int[] ATTR_SET_026;
        public static final int[] ATTR_SET_027;
        public static final int[] ATTR_SET_028;
        public static final int[] ATTR_SET_029;
        public static final int[] ATTR_SET_030;
        public static final int[] ATTR_SET_031;
        public static final int[] ATTR_SET_032;
        public static final int[] ATTR_SET_033;
        public static final int[] ATTR_SET_034;
        public static final int[] ATTR_SET_035;
        public static final int[] ATTR_SET_036;
        public static final int[] ATTR_SET_037;
        public static final int[] ATTR_SET_038;
        public static final int[] ATTR_SET_039;
        public static final int[] ATTR_SET_040;
        public static final int[] ATTR_SET_041;
        public static final int[] ATTR_SET_042;
        public static final int[] ATTR_SET_043;
        public static final int[] ATTR_SET_044;
        public static final int[] ATTR_SET_045;
        public static final int[] ATTR_SET_046;
        public static final int[] ATTR_SET_047;
        public static final int[] ATTR_SET_048;
        public static final int[] ATTR_SET_049;
        public static final int[] ATTR_SET_050;
        public static final int[] ATTR_SET_051;
        public static final int[] ATTR_SET_052;
        /**
         * The declarations tie no ATTR_SET field to any ATTR_INDEX field by name or by value. Any
         * link between a set and an index exists only in the code that reads them.
         */
        public static final int[] ATTR_SET_053;
        public static final int[] ATTR_SET_054;
        public static final int[] ATTR_SET_055;
        public static final int[] ATTR_SET_056;
        public static final int[] ATTR_SET_057;
        public static final int[] ATTR_SET_058;
        public static final int[] ATTR_SET_059;
        public static final int[] ATTR_SET_060;
        public static final int[] ATTR_SET_061;
        public static final int[] ATTR_SET_062;
        public static final int[] ATTR_SET_063;
        public static final int[] ATTR_SET_064;
        public static final int[] ATTR_SET_065;
        public static final int[] ATTR_SET_066;
        public static final int[] ATTR_SET_067;
        public static final int[] ATTR_SET_068;
        public static final int[] ATTR_SET_069;
        public static final int[] ATTR_SET_070;
        public static final int[] ATTR_SET_071;
        public static final int[] ATTR_SET_072;
        public static final int[] ATTR_SET_073;
        public static final int[] ATTR_SET_074;
        public static final int[] ATTR_SET_075;
        public static final int[] ATTR_SET_076;
        public static final int[] ATTR_SET_077;
        public static final int[] ATTR_SET_078;
        public static final int[] ATTR_SET_079;
        public static final int[] ATTR_SET_080;
        public static final int[] ATTR_SET_081;
        public static final int[] ATTR_SET_082;
        public static final int[] ATTR_SET_083;
        public static final int[] ATTR_SET_084;
        public static final int[] ATTR_SET_085;
        public static final int[] ATTR_SET_086;
        public static final int[] ATTR_SET_087;
        public static final int[] ATTR_SET_088;
        public static final int[] ATTR_SET_089;
        public static final int[] ATTR_SET_090;
        public static final int[] ATTR_SET_091;
        public static final int[] ATTR_SET_092;
        /**
         * Reading any of these array fields triggers initialization of the holder class, as for
         * the int blank finals above. A read made during circular initialization, before the
         * assignment runs, sees null, and indexing that null throws NullPointerException.
         */
        public static final int[] ATTR_SET_093;
        public static final int[] ATTR_SET_094;
        public static final int[] ATTR_SET_095;
        public static final int[] ATTR_SET_096;
        public static final int[] ATTR_SET_097;
        public static final int[] ATTR_SET_098;
        public static final int[] ATTR_SET_099;
        public static final int[] ATTR_SET_100;
        public static final int[] ATTR_SET_101;
        public static final int[] ATTR_SET_102;
        public static final int[] ATTR_SET_103;
        public static final int[] ATTR_SET_104;
        public static final int[] ATTR_SET_105;
        public static final int[] ATTR_SET_106;
        public static final int[] ATTR_SET_107;
        public static final int[] ATTR_SET_108;
        public static final int[] ATTR_SET_109;
        public static final int[] ATTR_SET_110;
        public static final int[] ATTR_SET_111;
        public static final int[] ATTR_SET_112;
        public static final int[] ATTR_SET_113;
        public static final int[] ATTR_SET_114;
        public static final int[] ATTR_SET_115;
        public static final int[] ATTR_SET_116;
        public static final int[] ATTR_SET_117;
        public static final int[] ATTR_SET_118;
        public static final int[] ATTR_SET_119;
        public static final int[] ATTR_SET_120;
        public static final int[] ATTR_SET_121;
        public static final int[] ATTR_SET_122;
        public static final int[] ATTR_SET_123;
        public static final int[] ATTR_SET_124;
        public static final int[] ATTR_SET_125;
        public static final int[] ATTR_SET_126;
        public static final int[] ATTR_SET_127;
        public static final int[] ATTR_SET_128;
        public static final int[] ATTR_SET_129;
        /**
         * ATTR_SET_130 is the last declaration in the holder class. Like the other 129 set fields,
         * it can't be reassigned after initialization, and it is null before initialization
         * completes.
         */
        public static final int[] ATTR_SET_130;
    }
}
