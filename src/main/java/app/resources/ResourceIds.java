/*
 * Holds two kinds of fixed data for reading styled attributes: int positions named INDEX_a_b and
 * int arrays named STYLEABLE_n that list attribute ids. Nothing here links a position to an array.
 * A read site pairs the two, and the result is the id stored at that position, so a position is
 * only correct for the array it is used with. Every INDEX value lies between 0 and 64, and each
 * value recurs under several names. Many ids recur across arrays at different positions. There are
 * no methods, so no call order applies, and the only shared state is the array contents.
 */
package app.resources;

// Attribute indexes and attribute id sets used when reading styled attributes.
public final class ResourceIds {
    /**
     * In every INDEX constant the value equals the first number of its name. The second number
     * counts, in declaration order, the constants that hold that same value, so INDEX_0_1,
     * INDEX_0_2 and INDEX_0_3 all hold 0. Because equal values live under separate names, each
     * read site keeps its own constant, and editing one leaves the others untouched.
     */
    public static final int INDEX_0_1 = 0;
    /**
     * A position of 31 only fits an array with at least 32 entries. STYLEABLE_1 has 29 entries
     * (positions 0 to 28), so STYLEABLE_1[31] would throw ArrayIndexOutOfBoundsException, while
     * STYLEABLE_18 is long enough.
     */
    public static final int INDEX_31_1 = 31;
    public static final int INDEX_0_2 = 0;
    /**
     * Paired with STYLEABLE_5, position 3 yields 2130969079, but STYLEABLE_1 keeps that same id at
     * position 13. A position taken from one array gives a different id, or none, when used with
     * another.
     */
    public static final int INDEX_3_1 = 3;
    /**
     * Positions of 49 and above fit only the longest sets here, for instance STYLEABLE_18.
     */
    public static final int INDEX_49_1 = 49;
    /**
     * Position 1 needs at least two entries. It is therefore out of range for the empty
     * STYLEABLE_4 and for one-entry arrays such as STYLEABLE_2, STYLEABLE_24 and STYLEABLE_43.
     */
    public static final int INDEX_1_1 = 1;
    public static final int INDEX_32_1 = 32;
    public static final int INDEX_1_2 = 1;
    /**
     * Paired with STYLEABLE_91, which has five entries, position 4 is its last entry, 2130969614.
     */
    public static final int INDEX_4_1 = 4;
    /**
     * Position 0 is valid for every STYLEABLE array except the empty STYLEABLE_4.
     */
    public static final int INDEX_0_3 = 0;
    public static final int INDEX_50_1 = 50;
    /**
     * Paired with STYLEABLE_13, which has three entries, position 2 is its last entry, 2130969240.
     * Position 3 would already be past the end.
     */
    public static final int INDEX_2_1 = 2;
    public static final int INDEX_33_1 = 33;
    public static final int INDEX_2_2 = 2;
    /**
     * Paired with STYLEABLE_27, position 6 is 2130969638, the same id that STYLEABLE_70 holds at
     * position 2.
     */
    public static final int INDEX_6_1 = 6;
    public static final int INDEX_0_4 = 0;
    public static final int INDEX_51_1 = 51;
    public static final int INDEX_3_2 = 3;
    public static final int INDEX_34_1 = 34;
    /**
     * Paired with STYLEABLE_7, which has eight entries, position 7 is the last one, 2130969635.
     */
    public static final int INDEX_7_1 = 7;
    public static final int INDEX_0_5 = 0;
    public static final int INDEX_52_1 = 52;
    public static final int INDEX_4_2 = 4;
    public static final int INDEX_35_1 = 35;
    /**
     * Paired with STYLEABLE_84, which has nine entries, position 8 is the last one, 2130969678.
     */
    public static final int INDEX_8_1 = 8;
    public static final int INDEX_0_6 = 0;
    public static final int INDEX_1_3 = 1;
    public static final int INDEX_53_1 = 53;
    /**
     * Paired with STYLEABLE_125, position 5 gives 2130968857, which STYLEABLE_1 stores at position
     * 3, because the two arrays start with different ids.
     */
    public static final int INDEX_5_1 = 5;
    public static final int INDEX_36_1 = 36;
    /**
     * Paired with STYLEABLE_86, which has ten entries, position 9 is the last one, 2130969863.
     */
    public static final int INDEX_9_1 = 9;
    public static final int INDEX_2_3 = 2;
    public static final int INDEX_54_1 = 54;
    public static final int INDEX_6_2 = 6;
    public static final int INDEX_37_1 = 37;
    public static final int INDEX_3_3 = 3;
    public static final int INDEX_57_1 = 57;
    public static final int INDEX_7_2 = 7;
    public static final int INDEX_39_1 = 39;
    public static final int INDEX_0_7 = 0;
    public static final int INDEX_0_8 = 0;
    public static final int INDEX_4_3 = 4;
    public static final int INDEX_58_1 = 58;
    public static final int INDEX_8_2 = 8;
    public static final int INDEX_40_1 = 40;
    public static final int INDEX_1_4 = 1;
    public static final int INDEX_1_5 = 1;
    public static final int INDEX_5_2 = 5;
    public static final int INDEX_59_1 = 59;
    public static final int INDEX_9_2 = 9;
    public static final int INDEX_41_1 = 41;
    public static final int INDEX_2_4 = 2;
    public static final int INDEX_2_5 = 2;
    public static final int INDEX_6_3 = 6;
    public static final int INDEX_60_1 = 60;
    /**
     * Paired with STYLEABLE_125, position 10 gives 2130968862. STYLEABLE_1 holds that id at
     * position 8, two places earlier.
     */
    public static final int INDEX_10_1 = 10;
    public static final int INDEX_3_4 = 3;
    public static final int INDEX_3_5 = 3;
    public static final int INDEX_7_3 = 7;
    public static final int INDEX_61_1 = 61;
    /**
     * Paired with STYLEABLE_19, which has twelve entries, position 11 is the last one, 2130969879.
     */
    public static final int INDEX_11_1 = 11;
    public static final int INDEX_0_9 = 0;
    public static final int INDEX_4_4 = 4;
    public static final int INDEX_0_10 = 0;
    public static final int INDEX_4_5 = 4;
    public static final int INDEX_8_3 = 8;
    public static final int INDEX_62_1 = 62;
    /**
     * Paired with STYLEABLE_1, position 12 yields 2130968963. The same id sits at position 1 in
     * STYLEABLE_44 and at position 0 in the one-entry STYLEABLE_43.
     */
    public static final int INDEX_12_1 = 12;
    public static final int INDEX_1_6 = 1;
    public static final int INDEX_5_3 = 5;
    public static final int INDEX_1_7 = 1;
    public static final int INDEX_5_4 = 5;
    public static final int INDEX_9_3 = 9;
    public static final int INDEX_63_1 = 63;
    /**
     * Paired with STYLEABLE_23, position 13 gives 2130969482, the first id of STYLEABLE_55.
     * Positions 13 to 16 of STYLEABLE_23 match positions 0 to 3 of STYLEABLE_55.
     */
    public static final int INDEX_13_1 = 13;
    public static final int INDEX_2_6 = 2;
    public static final int INDEX_6_4 = 6;
    public static final int INDEX_2_7 = 2;
    public static final int INDEX_6_5 = 6;
    public static final int INDEX_10_2 = 10;
    /**
     * 64 is the largest value held by any INDEX constant, so it needs an array of at least 65
     * entries. STYLEABLE_18 has that many, while a 30-entry set such as STYLEABLE_125 stops at
     * position 29.
     */
    public static final int INDEX_64_1 = 64;
    /**
     * STYLEABLE_54, STYLEABLE_92 and STYLEABLE_117 each have 14 entries, so position 14 is one
     * past the end of each of them.
     */
    public static final int INDEX_14_1 = 14;
    public static final int INDEX_3_6 = 3;
    public static final int INDEX_7_4 = 7;
    public static final int INDEX_3_7 = 3;
    public static final int INDEX_7_5 = 7;
    public static final int INDEX_11_2 = 11;
    /**
     * Paired with STYLEABLE_121, which has 16 entries, position 15 is the last one, 2130969795.
     */
    public static final int INDEX_15_1 = 15;
    public static final int INDEX_4_6 = 4;
    public static final int INDEX_8_4 = 8;
    public static final int INDEX_4_7 = 4;
    public static final int INDEX_8_5 = 8;
    public static final int INDEX_12_2 = 12;
    public static final int INDEX_0_11 = 0;
    /**
     * Paired with STYLEABLE_23, position 16 gives 2130969488, which is position 3 of STYLEABLE_55.
     */
    public static final int INDEX_16_1 = 16;
    public static final int INDEX_5_5 = 5;
    public static final int INDEX_9_4 = 9;
    public static final int INDEX_5_6 = 5;
    public static final int INDEX_9_5 = 9;
    public static final int INDEX_13_2 = 13;
    public static final int INDEX_1_8 = 1;
    /**
     * Paired with STYLEABLE_59, position 17 holds 2130969889, an id that STYLEABLE_57 keeps at
     * position 16. Swapping those two arrays at a read site would shift each result from position
     * 16 on by one.
     */
    public static final int INDEX_17_1 = 17;
    public static final int INDEX_6_6 = 6;
    public static final int INDEX_6_7 = 6;
    public static final int INDEX_14_2 = 14;
    public static final int INDEX_2_8 = 2;
    public static final int INDEX_0_12 = 0;
    public static final int INDEX_0_13 = 0;
    public static final int INDEX_7_6 = 7;
    public static final int INDEX_15_2 = 15;
    public static final int INDEX_1_9 = 1;
    public static final int INDEX_1_10 = 1;
    public static final int INDEX_8_6 = 8;
    public static final int INDEX_16_2 = 16;
    public static final int INDEX_3_8 = 3;
    public static final int INDEX_0_14 = 0;
    public static final int INDEX_2_9 = 2;
    public static final int INDEX_2_10 = 2;
    public static final int INDEX_9_6 = 9;
    public static final int INDEX_17_2 = 17;
    public static final int INDEX_1_11 = 1;
    public static final int INDEX_3_9 = 3;
    public static final int INDEX_3_10 = 3;
    public static final int INDEX_10_3 = 10;
    public static final int INDEX_0_15 = 0;
    /**
     * Paired with STYLEABLE_23, which has 19 entries, position 18 is the last one, 2130969617.
     */
    public static final int INDEX_18_1 = 18;
    public static final int INDEX_0_16 = 0;
    public static final int INDEX_4_8 = 4;
    public static final int INDEX_11_3 = 11;
    public static final int INDEX_1_12 = 1;
    /**
     * Position 19 is one past the end of the 19-entry STYLEABLE_23, so it needs a longer set such
     * as STYLEABLE_69.
     */
    public static final int INDEX_19_1 = 19;
    public static final int INDEX_1_13 = 1;
    public static final int INDEX_0_17 = 0;
    public static final int INDEX_5_7 = 5;
    public static final int INDEX_12_3 = 12;
    public static final int INDEX_2_11 = 2;
    /**
     * Paired with STYLEABLE_69, which has 21 entries, position 20 is the last one, 2130969677.
     */
    public static final int INDEX_20_1 = 20;
    public static final int INDEX_3_11 = 3;
    public static final int INDEX_1_14 = 1;
    public static final int INDEX_0_18 = 0;
    public static final int INDEX_6_8 = 6;
    public static final int INDEX_13_3 = 13;
    public static final int INDEX_3_12 = 3;
    /**
     * Paired with STYLEABLE_109, which has 22 entries, position 21 is the last one, 2130969857.
     */
    public static final int INDEX_21_1 = 21;
    public static final int INDEX_4_9 = 4;
    public static final int INDEX_2_12 = 2;
    public static final int INDEX_10_4 = 10;
    public static final int INDEX_14_3 = 14;
    public static final int INDEX_4_10 = 4;
    public static final int INDEX_22_1 = 22;
    public static final int INDEX_5_8 = 5;
    public static final int INDEX_0_19 = 0;
    public static final int INDEX_11_4 = 11;
    public static final int INDEX_15_3 = 15;
    public static final int INDEX_5_9 = 5;
    public static final int INDEX_23_1 = 23;
    public static final int INDEX_6_9 = 6;
    public static final int INDEX_1_15 = 1;
    public static final int INDEX_16_3 = 16;
    public static final int INDEX_6_10 = 6;
    public static final int INDEX_24_1 = 24;
    public static final int INDEX_7_7 = 7;
    public static final int INDEX_2_13 = 2;
    public static final int INDEX_0_20 = 0;
    public static final int INDEX_17_3 = 17;
    public static final int INDEX_7_8 = 7;
    /**
     * Paired with STYLEABLE_120, which has 26 entries, position 25 is the last one, 2130969731.
     */
    public static final int INDEX_25_1 = 25;
    public static final int INDEX_8_7 = 8;
    public static final int INDEX_3_13 = 3;
    public static final int INDEX_1_16 = 1;
    public static final int INDEX_18_2 = 18;
    /**
     * Paired with STYLEABLE_1, position 26 gives 2130969688, which STYLEABLE_5 holds at position
     * 4.
     */
    public static final int INDEX_26_1 = 26;
    public static final int INDEX_9_7 = 9;
    public static final int INDEX_4_11 = 4;
    public static final int INDEX_19_2 = 19;
    public static final int INDEX_27_1 = 27;
    public static final int INDEX_10_5 = 10;
    public static final int INDEX_5_10 = 5;
    public static final int INDEX_20_2 = 20;
    /**
     * Paired with STYLEABLE_1, position 28 is the last entry, 2130969839. Position 29 would
     * already fall outside that array.
     */
    public static final int INDEX_28_1 = 28;
    public static final int INDEX_11_5 = 11;
    public static final int INDEX_6_11 = 6;
    public static final int INDEX_0_21 = 0;
    public static final int INDEX_21_2 = 21;
    /**
     * Paired with STYLEABLE_125, which has 30 entries, position 29 is the last one, 2130969838.
     */
    public static final int INDEX_29_1 = 29;
    public static final int INDEX_12_4 = 12;
    public static final int INDEX_7_9 = 7;
    public static final int INDEX_1_17 = 1;
    public static final int INDEX_22_2 = 22;
    /**
     * Position 30 is one past the end of STYLEABLE_125 and two past the end of STYLEABLE_1.
     */
    public static final int INDEX_30_1 = 30;
    public static final int INDEX_13_4 = 13;
    public static final int INDEX_8_8 = 8;
    public static final int INDEX_23_2 = 23;
    public static final int INDEX_31_2 = 31;
    public static final int INDEX_14_4 = 14;
    public static final int INDEX_9_8 = 9;
    public static final int INDEX_0_22 = 0;
    public static final int INDEX_24_2 = 24;
    public static final int INDEX_32_2 = 32;
    public static final int INDEX_15_4 = 15;
    public static final int INDEX_10_6 = 10;
    public static final int INDEX_1_18 = 1;
    public static final int INDEX_25_2 = 25;
    public static final int INDEX_33_2 = 33;
    public static final int INDEX_16_4 = 16;
    public static final int INDEX_11_6 = 11;
    public static final int INDEX_26_2 = 26;
    public static final int INDEX_34_2 = 34;
    public static final int INDEX_17_4 = 17;
    public static final int INDEX_12_5 = 12;
    public static final int INDEX_0_23 = 0;
    public static final int INDEX_29_2 = 29;
    public static final int INDEX_35_2 = 35;
    public static final int INDEX_0_24 = 0;
    public static final int INDEX_18_3 = 18;
    public static final int INDEX_13_5 = 13;
    public static final int INDEX_1_19 = 1;
    public static final int INDEX_30_2 = 30;
    public static final int INDEX_0_25 = 0;
    public static final int INDEX_36_2 = 36;
    public static final int INDEX_1_20 = 1;
    public static final int INDEX_19_3 = 19;
    public static final int INDEX_14_5 = 14;
    public static final int INDEX_2_14 = 2;
    public static final int INDEX_31_3 = 31;
    public static final int INDEX_1_21 = 1;
    public static final int INDEX_37_2 = 37;
    public static final int INDEX_2_15 = 2;
    public static final int INDEX_20_3 = 20;
    public static final int INDEX_0_26 = 0;
    public static final int INDEX_15_5 = 15;
    public static final int INDEX_32_3 = 32;
    public static final int INDEX_2_16 = 2;
    public static final int INDEX_38_1 = 38;
    public static final int INDEX_21_3 = 21;
    public static final int INDEX_1_22 = 1;
    public static final int INDEX_16_5 = 16;
    public static final int INDEX_0_27 = 0;
    public static final int INDEX_33_3 = 33;
    public static final int INDEX_3_14 = 3;
    public static final int INDEX_39_2 = 39;
    public static final int INDEX_22_3 = 22;
    public static final int INDEX_19_4 = 19;
    public static final int INDEX_1_23 = 1;
    public static final int INDEX_4_12 = 4;
    public static final int INDEX_40_2 = 40;
    public static final int INDEX_23_3 = 23;
    public static final int INDEX_20_4 = 20;
    public static final int INDEX_2_17 = 2;
    public static final int INDEX_5_11 = 5;
    public static final int INDEX_41_2 = 41;
    public static final int INDEX_24_3 = 24;
    public static final int INDEX_0_28 = 0;
    public static final int INDEX_6_12 = 6;
    public static final int INDEX_42_1 = 42;
    public static final int INDEX_25_3 = 25;
    public static final int INDEX_0_29 = 0;
    public static final int INDEX_7_10 = 7;
    public static final int INDEX_43_1 = 43;
    public static final int INDEX_26_3 = 26;
    public static final int INDEX_0_30 = 0;
    public static final int INDEX_1_24 = 1;
    public static final int INDEX_0_31 = 0;
    public static final int INDEX_8_9 = 8;
    public static final int INDEX_44_1 = 44;
    public static final int INDEX_27_2 = 27;
    public static final int INDEX_1_25 = 1;
    public static final int INDEX_2_18 = 2;
    public static final int INDEX_1_26 = 1;
    public static final int INDEX_9_9 = 9;
    public static final int INDEX_45_1 = 45;
    public static final int INDEX_28_2 = 28;
    public static final int INDEX_2_19 = 2;
    public static final int INDEX_0_32 = 0;
    public static final int INDEX_10_7 = 10;
    public static final int INDEX_46_1 = 46;
    public static final int INDEX_29_3 = 29;
    public static final int INDEX_1_27 = 1;
    public static final int INDEX_12_6 = 12;
    public static final int INDEX_47_1 = 47;
    public static final int INDEX_30_3 = 30;
    public static final int INDEX_2_20 = 2;
    public static final int INDEX_14_6 = 14;
    /**
     * Declaration order does not follow the values. The second number in a name only orders
     * constants that share one value, so INDEX_14_6 is the sixth constant holding 14.
     */
    public static final int INDEX_48_1 = 48;
    /**
     * Holds 29 ids in ascending order, at positions 0 to 28. A run of six of them, 2130968857 to
     * 2130968862, sits at positions 3 to 8 here but at 5 to 10 in STYLEABLE_125.
     */
    public static final int[] STYLEABLE_1 = {2130968651, 2130968658, 2130968659, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968900, 2130968929, 2130968930, 2130968963, 2130969079, 2130969086, 2130969092, 2130969093, 2130969097, 2130969117, 2130969140, 2130969263, 2130969460, 2130969519, 2130969538, 2130969539, 2130969684, 2130969688, 2130969826, 2130969839};
    /**
     * A one-entry set, so only position 0 can be read. Its id also opens STYLEABLE_40,
     * STYLEABLE_63 and STYLEABLE_94.
     */
    public static final int[] STYLEABLE_2 = {16842931};
    public static final int[] STYLEABLE_3 = {16843071};
    /**
     * Empty, so no position is valid against it, not even 0. STYLEABLE_4[0] throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    /**
     * Its first two ids match the first two of STYLEABLE_1. Its remaining shared ids fall at
     * different positions, for example 2130969839 is at 5 here and at 28 in STYLEABLE_1.
     */
    public static final int[] STYLEABLE_5 = {2130968651, 2130968658, 2130968794, 2130969079, 2130969688, 2130969839};
    public static final int[] STYLEABLE_6 = {2130968991, 2130969123};
    public static final int[] STYLEABLE_7 = {16842994, 2130968712, 2130968713, 2130969252, 2130969253, 2130969455, 2130969633, 2130969635};
    /**
     * Holds the same six ids, in the same order, as STYLEABLE_114. Each initializer still creates
     * its own array object, so comparing the two with == gives false, and writing an element of
     * one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Holds 16843161 at position 1. STYLEABLE_10 has it at position 0, and STYLEABLE_115 has it as
     * its only entry.
     */
    public static final int[] STYLEABLE_9 = {16842960, 16843161};
    public static final int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130968963, 2130968992, 2130969242, 2130969243, 2130969674};
    public static final int[] STYLEABLE_12 = {2130969668, 2130969669, 2130969671, 2130969672};
    public static final int[] STYLEABLE_13 = {2130969238, 2130969239, 2130969240};
    public static final int[] STYLEABLE_14 = {16843033, 2130969658, 2130969824, 2130969825};
    public static final int[] STYLEABLE_15 = {16843074, 2130969820, 2130969821, 2130969822};
    public static final int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_17 = {16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968942, 2130968943, 2130968944, 2130968945, 2130968947, 2130968948, 2130968949, 2130968950, 2130968967, 2130969023, 2130969054, 2130969063, 2130969167, 2130969245, 2130969739, 2130969795};
    public static final int[] STYLEABLE_18 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968619, 2130968620, 2130968621, 2130968622, 2130968644, 2130968687, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968715, 2130968716, 2130968742, 2130968751, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968814, 2130968831, 2130968833, 2130968844, 2130968872, 2130968920, 2130968925, 2130968926, 2130968932, 2130968937, 2130968954, 2130968955, 2130968959, 2130968960, 2130968962, 2130969092, 2130969111, 2130969248, 2130969249, 2130969250, 2130969251, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969489, 2130969490, 2130969491, 2130969518, 2130969520, 2130969560, 2130969562, 2130969563, 2130969564, 2130969602, 2130969607, 2130969609, 2130969610, 2130969646, 2130969647, 2130969700, 2130969762, 2130969764, 2130969765, 2130969766, 2130969768, 2130969769, 2130969770, 2130969771, 2130969783, 2130969784, 2130969841, 2130969842, 2130969844, 2130969845, 2130969880, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904};
    public static final int[] STYLEABLE_19 = {2130968652, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969094, 2130969095, 2130969403, 2130969468, 2130969878, 2130969879};
    public static final int[] STYLEABLE_20 = {16843065, 2130969084, 2130969118, 2130969416, 2130969621, 2130969625, 2130969853, 2130969856, 2130969858};
    public static final int[] STYLEABLE_21 = {2130968660, 2130968963, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969087, 2130969459, 2130969482, 2130969484, 2130969485};
    public static final int[] STYLEABLE_22 = {16843072, 2130969134};
    /**
     * Holds 19 ids in ascending order. Positions 13 to 16 repeat STYLEABLE_55, and positions 17
     * and 18 repeat the pair in STYLEABLE_77.
     */
    public static final int[] STYLEABLE_23 = {16843039, 16843040, 16843840, 2130968660, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968680, 2130968681, 2130968682, 2130969070, 2130969482, 2130969484, 2130969485, 2130969488, 2130969614, 2130969617};
    public static final int[] STYLEABLE_24 = {2130968626};
    /**
     * Has 13 entries. It shares 2130968863, 2130968864, 2130968866, 2130968867 and 2130968869 with
     * STYLEABLE_108 but lacks 2130968865 and 2130968868. As a result, 2130968869 is at position 12
     * here and at 6 there.
     */
    public static final int[] STYLEABLE_25 = {16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968863, 2130968864, 2130968866, 2130968867, 2130968869};
    public static final int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745, 2130968746, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968767, 2130968768, 2130968769, 2130968771, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968979, 2130969085, 2130969098, 2130969103, 2130969578, 2130969614, 2130969617, 2130969628, 2130969785, 2130969801};
    public static final int[] STYLEABLE_27 = {2130968744, 2130968763, 2130968764, 2130968765, 2130969611, 2130969636, 2130969638};
    public static final int[] STYLEABLE_28 = {2130969119, 2130969121, 2130969122};
    public static final int[] STYLEABLE_29 = {2130968783, 2130968786};
    public static final int[] STYLEABLE_30 = {2130968784, 2130969391, 2130969612};
    public static final int[] STYLEABLE_31 = {2130968798, 2130968799, 2130968800, 2130968870, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969008, 2130969065, 2130969406, 2130969597, 2130969599, 2130969675, 2130969826, 2130969828, 2130969829, 2130969836, 2130969840};
    public static final int[] STYLEABLE_32 = {2130969176, 2130969177};
    public static final int[] STYLEABLE_33 = {16843173, 16843551, 16844359, 2130968627, 2130969163};
    public static final int[] STYLEABLE_34 = {16843015, 2130968710, 2130968717, 2130968718};
    public static final int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968632, 2130968669, 2130968670, 2130968671, 2130968737, 2130968852, 2130968853, 2130968941, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969075, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969241, 2130969449, 2130969450, 2130969497, 2130969505, 2130969511, 2130969554, 2130969555, 2130969556, 2130969861, 2130969863, 2130969865, 2130969885};
    public static final int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968669, 2130968670, 2130968671, 2130968737, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968849, 2130968852, 2130968853, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969075, 2130969170, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969237, 2130969241};
    public static final int[] STYLEABLE_37 = {2130968855, 2130969510};
    public static final int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968632, 2130968669, 2130968670, 2130968671, 2130968737, 2130968848, 2130968852, 2130968853, 2130968918, 2130968941, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969075, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969241, 2130969449, 2130969450, 2130969497, 2130969505, 2130969511, 2130969556, 2130969863, 2130969865};
    public static final int[] STYLEABLE_39 = {2130969162, 2130969673};
    public static final int[] STYLEABLE_40 = {16842931, 2130969173, 2130969174, 2130969175, 2130969224, 2130969234, 2130969235};
    public static final int[] STYLEABLE_41 = {2130968642, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968901, 2130968902, 2130968903, 2130969412};
    public static final int[] STYLEABLE_42 = {2130968638, 2130968640, 2130968668, 2130968806, 2130968946, 2130969069, 2130969645, 2130969808};
    public static final int[] STYLEABLE_43 = {2130968963};
    public static final int[] STYLEABLE_44 = {2130968797, 2130968963, 2130969002, 2130969085, 2130969628, 2130969634};
    public static final int[] STYLEABLE_45 = {2130968672, 2130968673};
    public static final int[] STYLEABLE_46 = {16842766, 2130968660, 2130968661, 2130968686, 2130968963, 2130968979, 2130969014, 2130969015, 2130969085, 2130969096, 2130969405, 2130969536, 2130969578, 2130969614, 2130969617, 2130969628, 2130969874};
    public static final int[] STYLEABLE_47 = {2130968672};
    public static final int[] STYLEABLE_48 = {2130969151, 2130969246};
    public static final int[] STYLEABLE_49 = {2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061};
    public static final int[] STYLEABLE_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969053, 2130969062, 2130969063, 2130969064, 2130969870};
    public static final int[] STYLEABLE_51 = {16843017, 16843264, 2130969066};
    public static final int[] STYLEABLE_52 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_53 = {16843173, 16844052};
    public static final int[] STYLEABLE_54 = {2130968629, 2130968683, 2130968704, 2130968871, 2130968891, 2130969112, 2130969113, 2130969114, 2130969115, 2130969480, 2130969580, 2130969581, 2130969583, 2130969887};
    /**
     * Its four ids appear, in the same order, at positions 13 to 16 of STYLEABLE_23.
     */
    public static final int[] STYLEABLE_55 = {2130969482, 2130969484, 2130969485, 2130969488};
    public static final int[] STYLEABLE_56 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969068, 2130969449, 2130969451, 2130969861, 2130969863, 2130969865};
    /**
     * Has 21 entries, and positions 0 to 15 match STYLEABLE_59 exactly. From position 16 onward
     * this array continues with 2130969889, while STYLEABLE_59 first inserts 2130969888.
     */
    public static final int[] STYLEABLE_57 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969068, 2130969449, 2130969451, 2130969863, 2130969865, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893};
    public static final int[] STYLEABLE_58 = {2130968893, 2130968941, 2130969068, 2130969160, 2130969451, 2130969497, 2130969499, 2130969500, 2130969501, 2130969502, 2130969639, 2130969863};
    /**
     * Has the same length as STYLEABLE_57, 21 entries. It adds 2130969888 at position 16 and drops
     * 2130969893, which moves each later shared id one place to the right.
     */
    public static final int[] STYLEABLE_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968893, 2130969068, 2130969449, 2130969451, 2130969863, 2130969865, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892};
    public static final int[] STYLEABLE_60 = {2130969068, 2130969451, 2130969452, 2130969453, 2130969470, 2130969472, 2130969473, 2130969867, 2130969868, 2130969869, 2130969882, 2130969883, 2130969884};
    public static final int[] STYLEABLE_61 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968669, 2130968670, 2130968671, 2130968737, 2130968852, 2130968853, 2130969075, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969236, 2130969241, 2130969404, 2130969408, 2130969415, 2130969419};
    public static final int[] STYLEABLE_62 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968930, 2130968935, 2130969409, 2130969626};
    public static final int[] STYLEABLE_63 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_64 = {2130969116, 2130969120};
    public static final int[] STYLEABLE_65 = {16843436, 16843437};
    public static final int[] STYLEABLE_66 = {2130968653, 2130968654, 2130968655, 2130968656};
    public static final int[] STYLEABLE_67 = {2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368};
    public static final int[] STYLEABLE_68 = {16843296};
    public static final int[] STYLEABLE_69 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968660, 2130968661, 2130968879, 2130968963, 2130969097, 2130969099, 2130969100, 2130969101, 2130969104, 2130969105, 2130969578, 2130969614, 2130969617, 2130969676, 2130969677};
    /**
     * Holds 2130969611 and 2130969638 at positions 1 and 2. STYLEABLE_27 holds them at positions 4
     * and 6.
     */
    public static final int[] STYLEABLE_70 = {2130968743, 2130969611, 2130969638};
    public static final int[] STYLEABLE_71 = {16843277, 2130968906, 2130968907, 2130968908, 2130968909, 2130969466, 2130969561, 2130969905, 2130969906, 2130969907};
    public static final int[] STYLEABLE_72 = {16843191, 16843192, 16843193, 16843194, 2130969132, 2130969144, 2130969145, 2130969152, 2130969153, 2130969157};
    public static final int[] STYLEABLE_73 = {16843237, 2130968722, 2130968745, 2130968747, 2130968748, 2130968749, 2130969578, 2130969614, 2130969617, 2130969670, 2130969676, 2130969677};
    /**
     * Holds the same two ids, in the same order, as STYLEABLE_76. Its second id is also the sole
     * entry of STYLEABLE_118.
     */
    public static final int[] STYLEABLE_74 = {2130968717, 2130969875};
    public static final int[] STYLEABLE_75 = {2130968931, 2130968933, 2130968934, 2130968936};
    public static final int[] STYLEABLE_76 = {2130968717, 2130969875};
    /**
     * This pair of ids recurs in many sets at different positions: 17 and 18 in STYLEABLE_23 and
     * STYLEABLE_69, 13 and 14 in STYLEABLE_46, and 7 and 8 in STYLEABLE_73 and STYLEABLE_108.
     */
    public static final int[] STYLEABLE_77 = {2130969614, 2130969617};
    /**
     * Shares its last two ids, 16844159 and 2130969245, with STYLEABLE_79 at the same positions, 1
     * and 2. Only position 0 differs between the two.
     */
    public static final int[] STYLEABLE_78 = {16843958, 16844159, 2130969245};
    public static final int[] STYLEABLE_79 = {16842804, 16844159, 2130969245};
    public static final int[] STYLEABLE_80 = {2130968785, 2130969161};
    public static final int[] STYLEABLE_81 = {2130969459, 2130969685, 2130969827};
    public static final int[] STYLEABLE_82 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_83 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968628, 2130968856, 2130969104, 2130969105, 2130969469, 2130969622, 2130969847};
    public static final int[] STYLEABLE_84 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969535, 2130969678};
    public static final int[] STYLEABLE_85 = {2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425};
    public static final int[] STYLEABLE_86 = {2130968631, 2130968632, 2130968941, 2130969448, 2130969450, 2130969497, 2130969554, 2130969555, 2130969556, 2130969863};
    public static final int[] STYLEABLE_87 = {2130969471, 2130969474};
    public static final int[] STYLEABLE_88 = {2130968635, 2130968892, 2130969170, 2130969426, 2130969449, 2130969629};
    public static final int[] STYLEABLE_89 = {2130968910, 2130969171};
    public static final int[] STYLEABLE_90 = {2130969734, 2130969735, 2130969736};
    public static final int[] STYLEABLE_91 = {16843093, 16843097, 16843173, 2130969362, 2130969614};
    public static final int[] STYLEABLE_92 = {2130968660, 2130968963, 2130969130, 2130969131, 2130969136, 2130969137, 2130969141, 2130969142, 2130969143, 2130969155, 2130969156, 2130969157, 2130969166, 2130969410};
    public static final int[] STYLEABLE_93 = {2130969078, 2130969139, 2130969411};
    public static final int[] STYLEABLE_94 = {16842931, 16842964, 16842973, 16843039, 2130968689, 2130968933, 2130968934, 2130968952, 2130968963, 2130969078, 2130969131, 2130969133, 2130969135, 2130969136, 2130969137, 2130969138, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969154, 2130969157, 2130969158, 2130969410, 2130969614, 2130969617, 2130969679, 2130969680, 2130969681, 2130969682, 2130969848};
    public static final int[] STYLEABLE_95 = {2130968782, 2130969732};
    public static final int[] STYLEABLE_96 = {2130968643, 2130968938, 2130968939, 2130968940, 2130969244, 2130969400, 2130969407, 2130969454, 2130969464, 2130969476, 2130969579, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969849, 2130969850, 2130969851};
    public static final int[] STYLEABLE_97 = {16843126, 16843465, 2130969479};
    public static final int[] STYLEABLE_98 = {2130969667};
    public static final int[] STYLEABLE_99 = {16842972, 16843551, 2130969212, 2130969449, 2130969885};
    /**
     * A one-entry set whose id STYLEABLE_30 keeps at position 1.
     */
    public static final int[] STYLEABLE_100 = {2130969391};
    public static final int[] STYLEABLE_101 = {2130969417, 2130969877};
    public static final int[] STYLEABLE_102 = {2130969481, 2130969487};
    public static final int[] STYLEABLE_103 = {16842948, 16842987, 16842993, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969172, 2130969577, 2130969644, 2130969659};
    public static final int[] STYLEABLE_104 = {2130969125};
    public static final int[] STYLEABLE_105 = {2130968679};
    public static final int[] STYLEABLE_106 = {16842970, 16843039, 16843296, 16843364, 2130968787, 2130968847, 2130968912, 2130969071, 2130969106, 2130969169, 2130969557, 2130969558, 2130969600, 2130969601, 2130969683, 2130969692, 2130969886};
    public static final int[] STYLEABLE_107 = {2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884};
    /**
     * Has 11 entries. Positions 0 to 6 are the seven ids from 2130968863 to 2130968869, and
     * positions 7 to 10 are ids also found in STYLEABLE_69 and STYLEABLE_73.
     */
    public static final int[] STYLEABLE_108 = {2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130969614, 2130969617, 2130969676, 2130969677};
    public static final int[] STYLEABLE_109 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969076, 2130969077, 2130969164, 2130969165, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969817, 2130969818, 2130969819, 2130969823, 2130969853, 2130969854, 2130969855, 2130969857};
    public static final int[] STYLEABLE_110 = {2130969641, 2130969642, 2130969643};
    public static final int[] STYLEABLE_111 = {16843039, 2130968613, 2130968633, 2130968657, 2130968660, 2130968661, 2130968963, 2130969401};
    public static final int[] STYLEABLE_112 = {16842930, 16843126, 16843131, 16843362, 2130969519};
    public static final int[] STYLEABLE_113 = {16842960, 2130968854};
    /**
     * Same contents as STYLEABLE_8, so a position read from either gives the same id, although the
     * two are distinct array objects.
     */
    public static final int[] STYLEABLE_114 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_115 = {16843161};
    public static final int[] STYLEABLE_116 = {2130968913};
    public static final int[] STYLEABLE_117 = {16843044, 16843045, 16843074, 2130969632, 2130969652, 2130969696, 2130969697, 2130969701, 2130969814, 2130969815, 2130969816, 2130969852, 2130969859, 2130969860};
    public static final int[] STYLEABLE_118 = {2130969875};
    public static final int[] STYLEABLE_119 = {16842754, 16842994, 16843087};
    /**
     * Has 26 entries. The first 22 run from 2130969704 to 2130969725, so position 21 holds
     * 2130969725 and position 22 holds 2130969727.
     */
    public static final int[] STYLEABLE_120 = {2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969727, 2130969729, 2130969730, 2130969731};
    public static final int[] STYLEABLE_121 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969054, 2130969063, 2130969739, 2130969795};
    public static final int[] STYLEABLE_122 = {2130969790};
    public static final int[] STYLEABLE_123 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968993, 2130969080, 2130969081, 2130969082, 2130969083, 2130969088, 2130969089, 2130969090, 2130969091, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969507, 2130969508, 2130969509, 2130969532, 2130969533, 2130969534, 2130969614, 2130969617, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969689, 2130969690, 2130969691};
    public static final int[] STYLEABLE_124 = {16842804, 2130968977, 2130968978};
    /**
     * Holds 30 ids in ascending order, at positions 0 to 29. Its entries from 2130968857 to
     * 2130968862 sit two places later than they do in STYLEABLE_1.
     */
    public static final int[] STYLEABLE_125 = {16842927, 16843072, 2130968711, 2130968795, 2130968796, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130969263, 2130969264, 2130969402, 2130969410, 2130969457, 2130969458, 2130969519, 2130969684, 2130969686, 2130969687, 2130969826, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969837, 2130969838};
    public static final int[] STYLEABLE_126 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660};
    public static final int[] STYLEABLE_127 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969861};
    public static final int[] STYLEABLE_128 = {16842960, 2130968650, 2130968850, 2130968851, 2130968957, 2130969171, 2130969446, 2130969497, 2130969660, 2130969862, 2130969864};
    public static final int[] STYLEABLE_129 = {2130968854, 2130969572, 2130969573, 2130969574, 2130969575};
    public static final int[] STYLEABLE_130 = {16842752, 16842970, 2130969483, 2130969486, 2130969806};
    public static final int[] STYLEABLE_131 = {16842964, 2130968660, 2130968661};
    /**
     * A one-entry set. Its id also opens STYLEABLE_35, STYLEABLE_36, STYLEABLE_38 and
     * STYLEABLE_61.
     */
    public static final int[] STYLEABLE_132 = {16842948};
    /**
     * Holds three ids, so the positions 0 to 2 held by constants such as INDEX_0_1, INDEX_1_1 and
     * INDEX_2_1 are the only ones in range.
     */
    public static final int[] STYLEABLE_133 = {16842960, 16842994, 16842995};
}
