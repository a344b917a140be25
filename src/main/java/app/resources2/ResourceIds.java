/*
 * Holds fixed tables of integer ids as public static arrays, and int constants that name positions
 * within some of those arrays, so a caller can write ATTRS_n[ATTRS_n_INDEX_k] instead of a bare
 * index. The classes carry no behaviour, and nothing at run time ties a constant to its array;
 * only the naming does, so ATTRS_47_INDEX_4 is meant for ATTRS_47 alone. The compiler does not
 * check that link, so an index constant stays right only while its array keeps the same entry at
 * that position. The constants for different arrays are interleaved rather than grouped, so
 * finding every constant for one array means scanning the whole block. Every array lists its
 * values in ascending order.
 */
package app.resources2;

/**
 * Attribute id arrays and the indexes of single attributes within those arrays.
 */
public final class ResourceIds {
	
	/**
	 * Worked example: ATTRS_47 has six entries, so its valid positions are 0 to 5, and
	 * ATTRS_47[ATTRS_47_INDEX_4] reads 2130969764. All six positions have a constant: 0 to 3
	 * further down, and 4 and 5 here. These are static final ints with constant initializers, so
	 * Java copies their values into calling code at compile time, and a changed value reaches only
	 * callers that are recompiled.
	 */
	public static final int ATTRS_47_INDEX_4 = 4;
	public static final int ATTRS_63_INDEX_1 = 1;
	/**
	 * ATTRS_64 holds 45 entries, positions 0 to 44. Constants are declared for positions 0 to 22,
	 * 24, 26 to 34 and 37 to 44. Traced through the array, ATTRS_64[ATTRS_64_INDEX_39] reads
	 * 16843667 and ATTRS_64[ATTRS_64_INDEX_44], the last entry, reads 2130970302.
	 */
	public static final int ATTRS_64_INDEX_39 = 39;
	public static final int ATTRS_47_INDEX_5 = 5;
	public static final int ATTRS_63_INDEX_2 = 2;
	public static final int ATTRS_64_INDEX_40 = 40;
	/**
	 * ATTRS_20 has eight entries with a constant for each of positions 0 to 7. Position 0 reads
	 * 2130968768.
	 */
	public static final int ATTRS_20_INDEX_0 = 0;
	public static final int ATTRS_63_INDEX_3 = 3;
	public static final int ATTRS_64_INDEX_41 = 41;
	public static final int ATTRS_20_INDEX_1 = 1;
	/**
	 * ATTRS_36 has 17 entries, positions 0 to 16, each with a constant. Its values rise by one per
	 * position from 2130969470, so position k reads 2130969470 + k; for example, ATTRS_36_INDEX_16
	 * reads 2130969486.
	 */
	public static final int ATTRS_36_INDEX_0 = 0;
	public static final int ATTRS_63_INDEX_4 = 4;
	public static final int ATTRS_64_INDEX_42 = 42;
	public static final int ATTRS_20_INDEX_2 = 2;
	public static final int ATTRS_36_INDEX_1 = 1;
	public static final int ATTRS_63_INDEX_5 = 5;
	public static final int ATTRS_64_INDEX_43 = 43;
	public static final int ATTRS_20_INDEX_3 = 3;
	public static final int ATTRS_36_INDEX_2 = 2;
	public static final int ATTRS_63_INDEX_6 = 6;
	public static final int ATTRS_64_INDEX_44 = 44;
	public static final int ATTRS_20_INDEX_4 = 4;
	public static final int ATTRS_36_INDEX_3 = 3;
	/**
	 * ATTRS_51 has 21 entries, positions 0 to 20, each with a constant. Its values are not
	 * consecutive: 2130969792 and 2130969803 are not in it. Position 8 therefore reads 2130969793
	 * rather than 2130969792, so adding 8 to the first value gives the wrong answer here.
	 */
	public static final int ATTRS_51_INDEX_0 = 0;
	public static final int ATTRS_63_INDEX_7 = 7;
	public static final int ATTRS_20_INDEX_5 = 5;
	public static final int ATTRS_36_INDEX_4 = 4;
	public static final int ATTRS_51_INDEX_1 = 1;
	public static final int ATTRS_63_INDEX_8 = 8;
	public static final int ATTRS_65_INDEX_0 = 0;
	public static final int ATTRS_20_INDEX_6 = 6;
	public static final int ATTRS_36_INDEX_5 = 5;
	public static final int ATTRS_51_INDEX_2 = 2;
	public static final int ATTRS_63_INDEX_9 = 9;
	public static final int ATTRS_20_INDEX_7 = 7;
	public static final int ATTRS_36_INDEX_6 = 6;
	public static final int ATTRS_51_INDEX_3 = 3;
	public static final int ATTRS_63_INDEX_10 = 10;
	/**
	 * ATTRS_65 and ATTRS_66 each hold one value, so their index-0 constants name the only valid
	 * position; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final int ATTRS_66_INDEX_0 = 0;
	public static final int ATTRS_36_INDEX_7 = 7;
	public static final int ATTRS_51_INDEX_4 = 4;
	public static final int ATTRS_63_INDEX_11 = 11;
	/**
	 * ATTRS_21 has 20 entries, positions 0 to 19, each with a constant. Its last three entries, at
	 * positions 17 to 19, equal the last three of ATTRS_39 (2130969762, 2130969763, 2130969765),
	 * which sit at positions 14 to 16 there. An equal value does not mean an equal index across
	 * arrays.
	 */
	public static final int ATTRS_21_INDEX_0 = 0;
	public static final int ATTRS_36_INDEX_8 = 8;
	public static final int ATTRS_51_INDEX_5 = 5;
	public static final int ATTRS_63_INDEX_12 = 12;
	public static final int ATTRS_21_INDEX_1 = 1;
	public static final int ATTRS_36_INDEX_9 = 9;
	public static final int ATTRS_51_INDEX_6 = 6;
	public static final int ATTRS_63_INDEX_13 = 13;
	public static final int ATTRS_21_INDEX_2 = 2;
	public static final int ATTRS_36_INDEX_10 = 10;
	public static final int ATTRS_51_INDEX_7 = 7;
	public static final int ATTRS_63_INDEX_14 = 14;
	public static final int ATTRS_21_INDEX_3 = 3;
	public static final int ATTRS_36_INDEX_11 = 11;
	public static final int ATTRS_51_INDEX_8 = 8;
	public static final int ATTRS_63_INDEX_15 = 15;
	/**
	 * ATTRS_70 has 31 entries, positions 0 to 30. Constants are declared for positions 1 to 8 and
	 * 10 to 27. Traced through the array, position 9 holds 16842970, position 10 holds 16842972,
	 * and ATTRS_70[ATTRS_70_INDEX_27] reads 16843884.
	 */
	public static final int ATTRS_70_INDEX_1 = 1;
	public static final int ATTRS_21_INDEX_4 = 4;
	public static final int ATTRS_36_INDEX_12 = 12;
	public static final int ATTRS_51_INDEX_9 = 9;
	/**
	 * ATTRS_63 has 22 entries, positions 0 to 21. Constants are declared for 0 to 15 and for 21,
	 * its last entry, which reads 2130970302, the same value ATTRS_64 holds at position 44. The
	 * first seven entries of ATTRS_63 and ATTRS_64 are equal, so indexes 0 to 6 read the same
	 * value from either array. From position 7 on they differ: ATTRS_63[7] is 16843105, while
	 * ATTRS_64[7] is 16842927.
	 */
	public static final int ATTRS_63_INDEX_21 = 21;
	public static final int ATTRS_70_INDEX_2 = 2;
	public static final int ATTRS_21_INDEX_5 = 5;
	public static final int ATTRS_36_INDEX_13 = 13;
	public static final int ATTRS_51_INDEX_10 = 10;
	public static final int ATTRS_70_INDEX_3 = 3;
	public static final int ATTRS_21_INDEX_6 = 6;
	public static final int ATTRS_36_INDEX_14 = 14;
	public static final int ATTRS_51_INDEX_11 = 11;
	public static final int ATTRS_64_INDEX_0 = 0;
	public static final int ATTRS_70_INDEX_4 = 4;
	public static final int ATTRS_21_INDEX_7 = 7;
	public static final int ATTRS_36_INDEX_15 = 15;
	public static final int ATTRS_51_INDEX_12 = 12;
	public static final int ATTRS_64_INDEX_1 = 1;
	public static final int ATTRS_70_INDEX_5 = 5;
	public static final int ATTRS_21_INDEX_8 = 8;
	public static final int ATTRS_36_INDEX_16 = 16;
	public static final int ATTRS_51_INDEX_13 = 13;
	public static final int ATTRS_64_INDEX_2 = 2;
	public static final int ATTRS_70_INDEX_6 = 6;
	public static final int ATTRS_21_INDEX_9 = 9;
	public static final int ATTRS_51_INDEX_14 = 14;
	public static final int ATTRS_64_INDEX_3 = 3;
	public static final int ATTRS_70_INDEX_7 = 7;
	public static final int ATTRS_21_INDEX_10 = 10;
	public static final int ATTRS_51_INDEX_15 = 15;
	public static final int ATTRS_64_INDEX_4 = 4;
	public static final int ATTRS_70_INDEX_8 = 8;
	public static final int ATTRS_21_INDEX_11 = 11;
	public static final int ATTRS_51_INDEX_16 = 16;
	public static final int ATTRS_64_INDEX_5 = 5;
	public static final int ATTRS_70_INDEX_10 = 10;
	public static final int ATTRS_21_INDEX_12 = 12;
	/**
	 * ATTRS_39 has 17 entries, positions 0 to 16, each with a constant. The first fourteen values
	 * run consecutively from 2130969492 to 2130969505, so ATTRS_39_INDEX_13 reads 2130969505, and
	 * position 14 jumps to 2130969762.
	 */
	public static final int ATTRS_39_INDEX_0 = 0;
	public static final int ATTRS_51_INDEX_17 = 17;
	public static final int ATTRS_64_INDEX_6 = 6;
	public static final int ATTRS_70_INDEX_11 = 11;
	public static final int ATTRS_21_INDEX_13 = 13;
	public static final int ATTRS_39_INDEX_1 = 1;
	public static final int ATTRS_51_INDEX_18 = 18;
	public static final int ATTRS_64_INDEX_7 = 7;
	public static final int ATTRS_70_INDEX_12 = 12;
	public static final int ATTRS_21_INDEX_14 = 14;
	public static final int ATTRS_39_INDEX_2 = 2;
	public static final int ATTRS_51_INDEX_19 = 19;
	public static final int ATTRS_64_INDEX_8 = 8;
	public static final int ATTRS_70_INDEX_13 = 13;
	public static final int ATTRS_21_INDEX_15 = 15;
	public static final int ATTRS_39_INDEX_3 = 3;
	public static final int ATTRS_51_INDEX_20 = 20;
	public static final int ATTRS_64_INDEX_9 = 9;
	public static final int ATTRS_70_INDEX_14 = 14;
	public static final int ATTRS_21_INDEX_16 = 16;
	public static final int ATTRS_39_INDEX_4 = 4;
	public static final int ATTRS_64_INDEX_10 = 10;
	public static final int ATTRS_70_INDEX_15 = 15;
	public static final int ATTRS_21_INDEX_17 = 17;
	public static final int ATTRS_39_INDEX_5 = 5;
	/**
	 * ATTRS_52 has two entries. Position 0 reads 2130969792 and position 1 reads 2130969803.
	 */
	public static final int ATTRS_52_INDEX_0 = 0;
	public static final int ATTRS_64_INDEX_11 = 11;
	public static final int ATTRS_70_INDEX_16 = 16;
	public static final int ATTRS_21_INDEX_18 = 18;
	public static final int ATTRS_39_INDEX_6 = 6;
	public static final int ATTRS_52_INDEX_1 = 1;
	public static final int ATTRS_64_INDEX_12 = 12;
	public static final int ATTRS_70_INDEX_17 = 17;
	public static final int ATTRS_21_INDEX_19 = 19;
	public static final int ATTRS_39_INDEX_7 = 7;
	public static final int ATTRS_64_INDEX_13 = 13;
	public static final int ATTRS_70_INDEX_18 = 18;
	public static final int ATTRS_39_INDEX_8 = 8;
	public static final int ATTRS_64_INDEX_14 = 14;
	public static final int ATTRS_70_INDEX_19 = 19;
	public static final int ATTRS_39_INDEX_9 = 9;
	public static final int ATTRS_64_INDEX_15 = 15;
	public static final int ATTRS_70_INDEX_20 = 20;
	public static final int ATTRS_39_INDEX_10 = 10;
	public static final int ATTRS_64_INDEX_16 = 16;
	public static final int ATTRS_70_INDEX_21 = 21;
	public static final int ATTRS_39_INDEX_11 = 11;
	public static final int ATTRS_64_INDEX_17 = 17;
	public static final int ATTRS_70_INDEX_22 = 22;
	public static final int ATTRS_39_INDEX_12 = 12;
	public static final int ATTRS_64_INDEX_18 = 18;
	public static final int ATTRS_70_INDEX_23 = 23;
	public static final int ATTRS_39_INDEX_13 = 13;
	public static final int ATTRS_64_INDEX_19 = 19;
	public static final int ATTRS_70_INDEX_24 = 24;
	public static final int ATTRS_39_INDEX_14 = 14;
	public static final int ATTRS_64_INDEX_20 = 20;
	public static final int ATTRS_70_INDEX_25 = 25;
	public static final int ATTRS_39_INDEX_15 = 15;
	/**
	 * ATTRS_60 has ten entries, positions 0 to 9, each with a constant. Position 0 reads 16842927,
	 * position 1 reads 16843014, and positions 2 to 9 read 2130970082 to 2130970089 in order, so
	 * position k for k of 2 or more reads 2130970080 + k.
	 */
	public static final int ATTRS_60_INDEX_0 = 0;
	public static final int ATTRS_64_INDEX_21 = 21;
	public static final int ATTRS_70_INDEX_26 = 26;
	public static final int ATTRS_39_INDEX_16 = 16;
	public static final int ATTRS_60_INDEX_1 = 1;
	public static final int ATTRS_64_INDEX_22 = 22;
	public static final int ATTRS_70_INDEX_27 = 27;
	public static final int ATTRS_60_INDEX_2 = 2;
	public static final int ATTRS_64_INDEX_24 = 24;
	/**
	 * ATTRS_31 has 26 entries, but constants are declared only for positions 8 to 16. Those
	 * positions hold the consecutive run 2130969199 to 2130969207, so ATTRS_31_INDEX_8 reads
	 * 2130969199 and ATTRS_31_INDEX_16 reads 2130969207.
	 */
	public static final int ATTRS_31_INDEX_8 = 8;
	public static final int ATTRS_60_INDEX_3 = 3;
	public static final int ATTRS_64_INDEX_26 = 26;
	/**
	 * ATTRS_16 has eight entries with a constant for each of positions 0 to 7. Its last two
	 * values, 16843436 and 16843437 at positions 6 and 7, are the whole of ATTRS_40, where they
	 * sit at positions 0 and 1.
	 */
	public static final int ATTRS_16_INDEX_0 = 0;
	public static final int ATTRS_31_INDEX_9 = 9;
	public static final int ATTRS_60_INDEX_4 = 4;
	public static final int ATTRS_64_INDEX_27 = 27;
	public static final int ATTRS_16_INDEX_1 = 1;
	public static final int ATTRS_31_INDEX_10 = 10;
	public static final int ATTRS_60_INDEX_5 = 5;
	public static final int ATTRS_64_INDEX_28 = 28;
	public static final int ATTRS_16_INDEX_2 = 2;
	public static final int ATTRS_31_INDEX_11 = 11;
	public static final int ATTRS_60_INDEX_6 = 6;
	public static final int ATTRS_64_INDEX_29 = 29;
	public static final int ATTRS_16_INDEX_3 = 3;
	public static final int ATTRS_31_INDEX_12 = 12;
	public static final int ATTRS_60_INDEX_7 = 7;
	public static final int ATTRS_64_INDEX_30 = 30;
	public static final int ATTRS_16_INDEX_4 = 4;
	public static final int ATTRS_31_INDEX_13 = 13;
	public static final int ATTRS_60_INDEX_8 = 8;
	public static final int ATTRS_64_INDEX_31 = 31;
	public static final int ATTRS_16_INDEX_5 = 5;
	public static final int ATTRS_31_INDEX_14 = 14;
	public static final int ATTRS_60_INDEX_9 = 9;
	public static final int ATTRS_64_INDEX_32 = 32;
	public static final int ATTRS_16_INDEX_6 = 6;
	public static final int ATTRS_31_INDEX_15 = 15;
	/**
	 * These constants fill in positions 0 to 3 of ATTRS_47, which read 2130969760 to 2130969763.
	 */
	public static final int ATTRS_47_INDEX_0 = 0;
	public static final int ATTRS_64_INDEX_33 = 33;
	public static final int ATTRS_16_INDEX_7 = 7;
	public static final int ATTRS_31_INDEX_16 = 16;
	public static final int ATTRS_47_INDEX_1 = 1;
	public static final int ATTRS_64_INDEX_34 = 34;
	public static final int ATTRS_47_INDEX_2 = 2;
	public static final int ATTRS_64_INDEX_37 = 37;
	public static final int ATTRS_47_INDEX_3 = 3;
	/**
	 * ATTRS_63_INDEX_0 reads 16842901. ATTRS_64_INDEX_0 reads the same value, because the two
	 * arrays begin with the same seven entries.
	 */
	public static final int ATTRS_63_INDEX_0 = 0;
	public static final int ATTRS_64_INDEX_38 = 38;
	
	
	/**
	 * Each array is public static final. Final fixes only the reference, not the elements, so an
	 * element written through any reference is seen by every other user of the same array object.
	 * Inserting a value elsewhere than at the end shifts every later position up by one, so every
	 * index constant for a later position must then be raised by one to keep reading the same
	 * value.
	 */
	public static final int[] ATTRS_1 = new int[] { 2130968655, 2130968662, 2130968663, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968989, 2130969047, 2130969048, 2130969109, 2130969273, 2130969281, 2130969289, 2130969290, 2130969294, 2130969314, 2130969337, 2130969487, 2130969685, 2130969741, 2130969748, 2130969749, 2130970072, 2130970076, 2130970218, 2130970232 };
	
	/**
	 * ATTRS_2's single value 16842931 is also the first entry of ATTRS_25 and ATTRS_38. ATTRS_3's
	 * value 16843071 appears in ATTRS_19, ATTRS_57, ATTRS_64 and ATTRS_70. These are separate
	 * array objects, so writing into one does not change the others.
	 */
	public static final int[] ATTRS_2 = new int[] { 16842931 };
	
	public static final int[] ATTRS_3 = new int[] { 16843071 };
	
	/**
	 * ATTRS_4 has length 0. A loop over it runs zero times, any index read throws
	 * ArrayIndexOutOfBoundsException, and no index constant names a position in it.
	 */
	public static final int[] ATTRS_4 = new int[] {  };
	
	/**
	 * ATTRS_5 shares its first two values, 2130968655 and 2130968662, with the first two positions
	 * of ATTRS_1. Its later values sit at different positions in the two arrays: 2130969273 is at
	 * position 3 here and at position 13 in ATTRS_1.
	 */
	public static final int[] ATTRS_5 = new int[] { 2130968655, 2130968662, 2130968840, 2130969273, 2130970076, 2130970232 };
	
	public static final int[] ATTRS_6 = new int[] { 2130969171, 2130969320 };
	
	public static final int[] ATTRS_7 = new int[] { 16842994, 2130968741, 2130968744, 2130969459, 2130969460, 2130969681, 2130969919, 2130969938 };
	
	public static final int[] ATTRS_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	
	public static final int[] ATTRS_9 = new int[] { 16842960, 16843161 };
	
	public static final int[] ATTRS_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
	
	public static final int[] ATTRS_11 = new int[] { 16843033, 2130970016, 2130970215, 2130970216 };
	
	public static final int[] ATTRS_12 = new int[] { 16843074, 2130970208, 2130970209, 2130970210 };
	
	public static final int[] ATTRS_13 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
	
	public static final int[] ATTRS_14 = new int[] { 16842804, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130969090, 2130969091, 2130969092, 2130969093, 2130969095, 2130969096, 2130969097, 2130969098, 2130969113, 2130969213, 2130969249, 2130969258, 2130969364, 2130969451, 2130970127, 2130970182 };
	
	public static final int[] ATTRS_15 = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968615, 2130968622, 2130968623, 2130968624, 2130968625, 2130968646, 2130968705, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968746, 2130968747, 2130968781, 2130968792, 2130968853, 2130968854, 2130968855, 2130968857, 2130968858, 2130968859, 2130968860, 2130968885, 2130968887, 2130968909, 2130968942, 2130969044, 2130969045, 2130969046, 2130969050, 2130969055, 2130969102, 2130969103, 2130969106, 2130969107, 2130969108, 2130969289, 2130969307, 2130969455, 2130969456, 2130969457, 2130969458, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969715, 2130969716, 2130969717, 2130969740, 2130969742, 2130969772, 2130969774, 2130969775, 2130969776, 2130969870, 2130969873, 2130969874, 2130969875, 2130969987, 2130969988, 2130970092, 2130970150, 2130970152, 2130970153, 2130970154, 2130970156, 2130970157, 2130970158, 2130970159, 2130970170, 2130970171, 2130970235, 2130970236, 2130970238, 2130970239, 2130970316, 2130970331, 2130970332, 2130970333, 2130970334, 2130970335, 2130970336, 2130970337, 2130970338, 2130970339, 2130970340 };
	
	public static final int[] ATTRS_16 = new int[] { 16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437 };
	
	public static final int[] ATTRS_17 = new int[] { 16842997, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731 };
	
	public static final int[] ATTRS_18 = new int[] { 2130968628 };
	
	public static final int[] ATTRS_19 = new int[] { 16843071, 16843072, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939 };
	
	/**
	 * ATTRS_20 holds eight consecutive values from 2130968768 to 2130968775, so position k reads
	 * 2130968768 + k; position 7 reads 2130968775.
	 */
	public static final int[] ATTRS_20 = new int[] { 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775 };
	
	/**
	 * The first seventeen values of ATTRS_21 are consecutive from 2130968963, so position k for k
	 * up to 16 reads 2130968963 + k. Position 17 jumps to 2130969762.
	 */
	public static final int[] ATTRS_21 = new int[] { 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130969762, 2130969763, 2130969765 };
	
	public static final int[] ATTRS_22 = new int[] { 16843173, 16843551, 16844359, 2130968629, 2130969360 };
	
	public static final int[] ATTRS_23 = new int[] { 16843015, 2130968738, 2130968748, 2130968749 };
	
	public static final int[] ATTRS_24 = new int[] { 2130969359, 2130970035 };
	
	public static final int[] ATTRS_25 = new int[] { 16842931, 2130969370, 2130969371, 2130969372, 2130969424, 2130969435, 2130969436 };
	
	public static final int[] ATTRS_26 = new int[] { 16842965, 16842966, 16842967, 16842968, 16842969, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082, 2130969083 };
	
	public static final int[] ATTRS_27 = new int[] { 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969076 };
	
	public static final int[] ATTRS_28 = new int[] { 16842996, 16842997, 2130969006, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969022, 2130969023, 2130969024, 2130969025, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969042, 2130969043 };
	
	public static final int[] ATTRS_29 = new int[] { 2130968641, 2130968642, 2130968681, 2130968852, 2130969094, 2130969265, 2130969986, 2130970193 };
	
	public static final int[] ATTRS_30 = new int[] { 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170 };
	
	public static final int[] ATTRS_31 = new int[] { 16842766, 2130968664, 2130968665, 2130968704, 2130969109, 2130969131, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969279, 2130969293, 2130969561, 2130969747, 2130969821, 2130969879, 2130969887, 2130969916, 2130970306 };
	
	public static final int[] ATTRS_32 = new int[] { 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256 };
	
	public static final int[] ATTRS_33 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969248, 2130969257, 2130969258, 2130969259, 2130970299 };
	
	public static final int[] ATTRS_34 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	
	public static final int[] ATTRS_35 = new int[] { 16843173, 16844052 };
	
	/**
	 * Removing an entry from ATTRS_36 shifts every later position down by one. Each ATTRS_36_INDEX
	 * constant above the removed position would then read the next value, and ATTRS_36_INDEX_16
	 * would fall outside the array.
	 */
	public static final int[] ATTRS_36 = new int[] { 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486 };
	
	public static final int[] ATTRS_37 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969048, 2130969053, 2130969594, 2130969915 };
	
	public static final int[] ATTRS_38 = new int[] { 16842931, 16842996, 16842997, 16843137 };
	
	public static final int[] ATTRS_39 = new int[] { 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969762, 2130969763, 2130969765 };
	
	public static final int[] ATTRS_40 = new int[] { 16843436, 16843437 };
	
	public static final int[] ATTRS_41 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
	
	public static final int[] ATTRS_42 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968630, 2130968926, 2130969300, 2130969301, 2130969695, 2130969913, 2130970241 };
	
	public static final int[] ATTRS_43 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969746, 2130970066 };
	
	public static final int[] ATTRS_44 = new int[] { 2130969688, 2130969689 };
	
	public static final int[] ATTRS_45 = new int[] { 16843126, 16843465, 2130969705 };
	
	public static final int[] ATTRS_46 = new int[] { 2130970026 };
	
	/**
	 * ATTRS_47 holds six consecutive values from 2130969760 to 2130969765. Three of them,
	 * 2130969762, 2130969763 and 2130969765, are also the last three entries of ATTRS_21 and
	 * ATTRS_39, at positions 2, 3 and 5 here.
	 */
	public static final int[] ATTRS_47 = new int[] { 2130969760, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765 };
	
	public static final int[] ATTRS_48 = new int[] { 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783 };
	
	public static final int[] ATTRS_49 = new int[] { 2130969707, 2130969713 };
	
	public static final int[] ATTRS_50 = new int[] { 16842948, 16842987, 16842993, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969369, 2130969819, 2130969969, 2130970017 };
	
	/**
	 * ATTRS_51 and ATTRS_52 together cover every value from 2130969784 to 2130969806 with no
	 * overlap: ATTRS_52's two values are exactly the ones this array lacks. Moving a value between
	 * the two arrays would shift the positions named by the ATTRS_51 and ATTRS_52 constants.
	 */
	public static final int[] ATTRS_51 = new int[] { 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969804, 2130969805, 2130969806 };
	
	public static final int[] ATTRS_52 = new int[] { 2130969792, 2130969803 };
	
	public static final int[] ATTRS_53 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968647, 2130968833, 2130968916, 2130968999, 2130969268, 2130969272, 2130969280, 2130969302, 2130969366, 2130969769, 2130969770, 2130969867, 2130969868, 2130969869, 2130970071, 2130970080, 2130970308, 2130970323 };
	
	/**
	 * ATTRS_54's six values are exactly those ATTRS_28 lacks in the range 2130969006 to
	 * 2130969043, so the two arrays share no value.
	 */
	public static final int[] ATTRS_54 = new int[] { 2130969013, 2130969020, 2130969021, 2130969026, 2130969027, 2130969041 };
	
	public static final int[] ATTRS_55 = new int[] { 16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969270, 2130969271, 2130969361, 2130969362, 2130969602, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130970194, 2130970195, 2130970199, 2130970200, 2130970201, 2130970205, 2130970206, 2130970207, 2130970211, 2130970212, 2130970213, 2130970279, 2130970280, 2130970281, 2130970286 };
	
	public static final int[] ATTRS_56 = new int[] { 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856 };
	
	public static final int[] ATTRS_57 = new int[] { 16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969741, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010 };
	
	/**
	 * ATTRS_58 holds the same six values in the same order as ATTRS_8, but it is a separate array
	 * object. == between them is false while Arrays.equals is true, and a write into one is not
	 * seen through the other.
	 */
	public static final int[] ATTRS_58 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	
	public static final int[] ATTRS_59 = new int[] { 16843161 };
	
	public static final int[] ATTRS_60 = new int[] { 16842927, 16843014, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089 };
	
	public static final int[] ATTRS_61 = new int[] { 16843044, 16843045, 16843074, 2130969918, 2130969989, 2130970090, 2130970091, 2130970093, 2130970202, 2130970203, 2130970204, 2130970278, 2130970288, 2130970289 };
	
	public static final int[] ATTRS_62 = new int[] { 16842804, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277 };
	
	public static final int[] ATTRS_63 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969249, 2130969258, 2130970127, 2130970182, 2130970302 };
	
	/**
	 * ATTRS_64 has 45 entries; its constants are listed at the top of the class.
	 */
	public static final int[] ATTRS_64 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970302 };
	
	/**
	 * ATTRS_65's single value 16842804 is also the first entry of ATTRS_13, ATTRS_14, ATTRS_53 and
	 * ATTRS_62, so index 0 reads it from each of those arrays.
	 */
	public static final int[] ATTRS_65 = new int[] { 16842804 };
	
	public static final int[] ATTRS_66 = new int[] { 2130970312 };
	
	/**
	 * ATTRS_67 and ATTRS_68 together hold every value from 2130970248 to 2130970269, with 16 and 6
	 * entries respectively and no value in both.
	 */
	public static final int[] ATTRS_67 = new int[] { 2130970248, 2130970250, 2130970251, 2130970252, 2130970254, 2130970255, 2130970257, 2130970258, 2130970259, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970269 };
	
	public static final int[] ATTRS_68 = new int[] { 2130970249, 2130970253, 2130970256, 2130970260, 2130970267, 2130970268 };
	
	public static final int[] ATTRS_69 = new int[] { 16842927, 16843072, 2130968739, 2130968841, 2130968842, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130969487, 2130969489, 2130969558, 2130969595, 2130969682, 2130969683, 2130969741, 2130970072, 2130970074, 2130970075, 2130970218, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227, 2130970229, 2130970230 };
	
	/**
	 * ATTRS_70 has 31 entries; its 26 index constants are spread through the top of the class,
	 * between ATTRS_70_INDEX_1 and ATTRS_70_INDEX_27.
	 */
	public static final int[] ATTRS_70 = new int[] { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969709, 2130969712, 2130970192 };
	
	public static final int[] ATTRS_71 = new int[] { 16842964, 2130968664, 2130968665 };
	
	public static final int[] ATTRS_72 = new int[] { 16842960, 16842994, 16842995 };
	
	/**
	 * ATTRS_73 shares eleven of its thirteen values with ATTRS_26, but at different positions, so
	 * an index into one is not an index into the other. For example, 2130969061 is at position 1
	 * here and at position 10 in ATTRS_26.
	 */
	public static final int[] ATTRS_73 = new int[] { 2130969056, 2130969061, 2130969068, 2130969072, 2130969073, 2130969074, 2130969077, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084 };
}
