/*
 * Provides data only, with no methods: small int constants whose values lie between 0 and 71, and
 * int arrays of attribute ids whose lengths run from 0 to 127. Read as indices, a constant is used
 * as array[constant], and that read is in range only while the constant is below that array's
 * length. Many constants share a value, and one id often sits in several arrays at different
 * positions, so an index holds for one array and not for an id. The compiler copies the int
 * constants into the classes that read them. The arrays are allocated by the static initializer
 * when the class is first initialized and are then shared by every reader.
 */
package app.resources;

// Attribute indices and styleable attribute id arrays.
public final class AttributeIds {
    /**
     * This is a static final int with a constant initializer, so the compiler copies 12 into each
     * class that reads it. A new value here reaches those callers only after they are recompiled
     * too. Reading it also does not trigger initialization of the class, whereas reading any of
     * the arrays below does.
     */
    public static final int attrA0 = 12;

    /**
     * Used as a position, 36 needs an array of at least 37 entries. styleableQ0 (42 entries) and
     * styleableW5 (48) are long enough, while styleablea (29) would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int attrA1 = 36;

    /**
     * Shares the value 4 with attrL5, attrT5, attrU0 and attrp among others. Only the value
     * reaches the caller, so nothing at runtime tells these names apart.
     */
    public static final int attrA5 = 4;

    public static final int attrA6 = 8;

    public static final int attrA7 = 16;

    /**
     * 70 is the second-largest value here and fits only arrays of 71 or more entries: styleableE,
     * styleableZ1, styleablea2, styleablec2, styleableP2 and styleablej7. The same index selects
     * 2130970078 in styleablej7 but 2130969437 in styleableP2, which shows the index belongs to
     * one array.
     */
    public static final int attrA8 = 70;

    public static final int attrB0 = 13;

    public static final int attrB1 = 37;

    /**
     * attrB2, attrB3 and attrB4 all hold 0, as do attrG, attrl and attrw. Java rejects duplicate
     * constant case labels, so no two of these can label cases in the same switch.
     */
    public static final int attrB2 = 0;

    public static final int attrB3 = 0;

    public static final int attrB4 = 0;

    public static final int attrB5 = 5;

    public static final int attrB6 = 9;

    public static final int attrB7 = 17;

    /**
     * 71 is the largest value in the class, so any array indexed with it needs at least 72
     * entries. styleablej7 has exactly 72, and this picks its final element, 2130970079. In
     * styleableP2 the same index picks 2130969445, and in any array shorter than 72 it throws.
     */
    public static final int attrB8 = 71;

    public static final int attrC0 = 14;

    /**
     * The constants ending in 1 go attrA1=36, attrB1=37, then attrC1=39, so none of that run holds
     * 38. attrW7 holds 38, so position 38 of a long array is still reachable through a named
     * constant.
     */
    public static final int attrC1 = 39;

    public static final int attrC2 = 1;

    public static final int attrC3 = 1;

    public static final int attrC4 = 1;

    /**
     * attrC5=6 matches attrN5, attrV5 and attrK3 in value. An array read through any of them
     * returns the seventh entry, for example 2130969048 in styleablea.
     */
    public static final int attrC5 = 6;

    public static final int attrC6 = 10;

    public static final int attrC7 = 18;

    public static final int attrD0 = 15;

    public static final int attrD1 = 40;

    public static final int attrD2 = 2;

    public static final int attrD3 = 2;

    public static final int attrD5 = 7;

    public static final int attrD6 = 11;

    public static final int attrD7 = 19;

    /**
     * Holds 0 even though the other names ending in 8 range from 42 upward; attrE8 and attrF8
     * continue with 1 and 2. The suffix of a name therefore does not bound its value; only the
     * initializer does.
     */
    public static final int attrD8 = 0;

    public static final int attrE0 = 16;

    public static final int attrE1 = 41;

    public static final int attrE3 = 3;

    public static final int attrE5 = 8;

    /**
     * As a position, 12 selects the thirteenth entry: 2130969109 in styleablea and 2130969097 in
     * styleableD. A shorter array such as styleableN0 (13 entries) still accepts it, as its last
     * element 2130968939.
     */
    public static final int attrE6 = 12;

    public static final int attrE7 = 20;

    public static final int attrE8 = 1;

    public static final int attrF0 = 17;

    public static final int attrF4 = 0;

    public static final int attrF5 = 9;

    public static final int attrF6 = 13;

    public static final int attrF7 = 21;

    public static final int attrF8 = 2;

    /**
     * attrG through attrZ hold the consecutive values 0 to 19, so using all of them needs at least
     * 20 entries, as in styleablea (29) or styleableD (22). styleablek has 9 entries, so a read
     * with attrP=9 or any later letter there throws.
     */
    public static final int attrG = 0;

    public static final int attrG0 = 18;

    public static final int attrG1 = 0;

    public static final int attrG3 = 1;

    public static final int attrG4 = 1;

    public static final int attrG6 = 14;

    public static final int attrG7 = 22;

    /**
     * With 1, a read of styleablef returns its second id, 2130969320. A read of styleableb, which
     * has only one element, throws.
     */
    public static final int attrH = 1;

    public static final int attrH0 = 19;

    public static final int attrH1 = 1;

    public static final int attrH3 = 2;

    public static final int attrH4 = 2;

    /**
     * The uppercase names ending in 5 restart at 0 here after attrF5=9. attrI5 to attrN5 then
     * count 1 to 6, so several values in this family occur twice.
     */
    public static final int attrH5 = 0;

    public static final int attrH6 = 15;

    public static final int attrH7 = 23;

    public static final int attrI = 2;

    public static final int attrI0 = 20;

    public static final int attrI1 = 2;

    public static final int attrI3 = 3;

    public static final int attrI5 = 1;

    public static final int attrI6 = 16;

    public static final int attrI7 = 24;

    public static final int attrJ = 3;

    public static final int attrJ0 = 21;

    public static final int attrJ1 = 3;

    public static final int attrJ3 = 4;

    public static final int attrJ4 = 0;

    public static final int attrJ5 = 2;

    public static final int attrJ6 = 17;

    public static final int attrJ7 = 25;

    public static final int attrK = 4;

    /**
     * The run attrA0=12 to attrJ0=21 jumps to attrK0=23, so no member of it holds 22; attrG7,
     * attrm1 and attrO6 do. As a position, 23 needs 24 entries, and styleablen0 and styleableV1
     * have exactly 24, so it picks their last elements, 2130969911 and 2130970234.
     */
    public static final int attrK0 = 23;

    public static final int attrK1 = 4;

    /**
     * attrJ3=4 is followed by 6 here, leaving 5 out of this uppercase run. attrL3, attrM3 and
     * attrN3 then continue at 7, 8 and 9.
     */
    public static final int attrK3 = 6;

    public static final int attrK4 = 1;

    public static final int attrK5 = 3;

    public static final int attrK6 = 18;

    public static final int attrK7 = 26;

    public static final int attrL = 5;

    public static final int attrL1 = 5;

    public static final int attrL3 = 7;

    public static final int attrL4 = 2;

    public static final int attrL5 = 4;

    public static final int attrL6 = 19;

    public static final int attrL7 = 27;

    public static final int attrM = 6;

    public static final int attrM1 = 6;

    public static final int attrM3 = 8;

    public static final int attrM5 = 5;

    public static final int attrM6 = 20;

    public static final int attrM7 = 28;

    public static final int attrN = 7;

    public static final int attrN3 = 9;

    public static final int attrN5 = 6;

    public static final int attrN6 = 21;

    public static final int attrN7 = 29;

    public static final int attrO = 8;

    /**
     * Holds 3 while its uppercase neighbours ending in 0 hold 12 to 23. attrT0, attrf0 and attrr0
     * also hold 3, so all four select the same element of any array they index.
     */
    public static final int attrO0 = 3;

    public static final int attrO4 = 0;

    /**
     * attrN5=6 is followed by attrO5=9 and attrP5=10, so this run skips 7 and 8. attrD5 and attrE5
     * hold those two values elsewhere.
     */
    public static final int attrO5 = 9;

    public static final int attrO6 = 22;

    public static final int attrO7 = 30;

    public static final int attrP = 9;

    public static final int attrP1 = 0;

    public static final int attrP3 = 0;

    public static final int attrP4 = 1;

    public static final int attrP5 = 10;

    public static final int attrP6 = 23;

    public static final int attrP7 = 31;

    public static final int attrQ = 10;

    public static final int attrQ1 = 1;

    public static final int attrQ3 = 1;

    public static final int attrQ4 = 2;

    public static final int attrQ6 = 24;

    public static final int attrQ7 = 32;

    public static final int attrR = 11;

    /**
     * attrR0=0 and attrS0=1 are followed by attrT0=3, not 2. The value 2 in this family is held by
     * attre0 and attrq0.
     */
    public static final int attrR0 = 0;

    public static final int attrR3 = 2;

    public static final int attrR4 = 3;

    public static final int attrR5 = 2;

    public static final int attrR6 = 25;

    public static final int attrR7 = 33;

    public static final int attrS = 12;

    public static final int attrS0 = 1;

    public static final int attrS1 = 0;

    public static final int attrS3 = 3;

    public static final int attrS4 = 4;

    public static final int attrS5 = 3;

    public static final int attrS6 = 26;

    public static final int attrS7 = 34;

    /**
     * 13 equals the length of styleableN0, styleableO2 and styleableZ3, so in those arrays this
     * index is exactly one past the end and throws. In styleablea it selects 2130969273.
     */
    public static final int attrT = 13;

    public static final int attrT0 = 3;

    public static final int attrT1 = 1;

    public static final int attrT2 = 0;

    public static final int attrT3 = 4;

    public static final int attrT5 = 4;

    public static final int attrT7 = 35;

    public static final int attrU = 14;

    public static final int attrU0 = 4;

    public static final int attrU1 = 2;

    public static final int attrU2 = 1;

    public static final int attrU3 = 5;

    public static final int attrU5 = 5;

    /**
     * The uppercase names ending in 6 run from attrA6=8 up to attrS6=26 and restart here at 0.
     * attrV6 to attrZ6 then continue 1, 2, 3, 5 and 6, so 4 is skipped in the restarted run and
     * comes from attrd6 or attrw6 instead.
     */
    public static final int attrU6 = 0;

    public static final int attrU7 = 36;

    public static final int attrV = 15;

    public static final int attrV0 = 5;

    public static final int attrV3 = 6;

    public static final int attrV5 = 6;

    public static final int attrV6 = 1;

    public static final int attrV7 = 37;

    /**
     * attrW=16 and attrA7=16 are equal. Either one indexes styleablea to 2130969290, the
     * seventeenth id.
     */
    public static final int attrW = 16;

    public static final int attrW0 = 6;

    public static final int attrW3 = 7;

    public static final int attrW6 = 2;

    public static final int attrW7 = 38;

    public static final int attrX = 17;

    public static final int attrX0 = 7;

    public static final int attrX3 = 8;

    public static final int attrX6 = 3;

    public static final int attrX7 = 39;

    public static final int attrY = 18;

    public static final int attrY0 = 8;

    public static final int attrY3 = 9;

    public static final int attrY6 = 5;

    public static final int attrY7 = 40;

    public static final int attrZ = 19;

    public static final int attrZ0 = 9;

    /**
     * attrZ2, attrT2, attrj2, attrq2, attru2 and attrw2 all hold 0. Every one of them is in range
     * for any non-empty array and out of range only for the two empty ones.
     */
    public static final int attrZ2 = 0;

    public static final int attrZ5 = 0;

    public static final int attrZ6 = 6;

    public static final int attrZ7 = 41;

    public static final int attra0 = 20;

    public static final int attra1 = 10;

    public static final int attra3 = 1;

    public static final int attra4 = 0;

    public static final int attra6 = 1;

    public static final int attra7 = 7;

    /**
     * The lowercase run ending in 8 starts here at 42 and climbs by one to attrr8=59, then resumes
     * at attrs8=62. No constant in the class holds 60 or 61. styleableW5 has 48 entries, so it
     * accepts attra8 to attrf8 (42 to 47) but throws from attrg8=48 on.
     */
    public static final int attra8 = 42;

    public static final int attrb0 = 21;

    public static final int attrb1 = 11;

    public static final int attrb3 = 2;

    public static final int attrb4 = 1;

    public static final int attrb6 = 2;

    public static final int attrb7 = 8;

    public static final int attrb8 = 43;

    /**
     * attrc1=12 belongs to the lowercase run ending in 1, which counts 10 to 35 without gaps from
     * attra1 to attrz1. attrA1 and attrB1 then carry it on to 36 and 37.
     */
    public static final int attrc1 = 12;

    public static final int attrc3 = 3;

    public static final int attrc4 = 2;

    public static final int attrc6 = 3;

    public static final int attrc7 = 9;

    public static final int attrc8 = 44;

    public static final int attrd0 = 1;

    public static final int attrd1 = 13;

    public static final int attrd3 = 4;

    public static final int attrd4 = 3;

    public static final int attrd6 = 4;

    public static final int attrd7 = 10;

    public static final int attrd8 = 45;

    public static final int attre0 = 2;

    public static final int attre1 = 14;

    public static final int attre3 = 5;

    public static final int attre4 = 4;

    public static final int attre6 = 5;

    /**
     * Jumps from attrd7=10 to 12; attrv7 holds 11. attrf7 and attrg7 then hold 17 and 19, and
     * attrw7 repeats this value 12.
     */
    public static final int attre7 = 12;

    public static final int attre8 = 46;

    public static final int attrf0 = 3;

    public static final int attrf1 = 15;

    public static final int attrf4 = 5;

    public static final int attrf6 = 6;

    public static final int attrf7 = 17;

    public static final int attrf8 = 47;

    public static final int attrg0 = 4;

    public static final int attrg1 = 16;

    public static final int attrg3 = 0;

    public static final int attrg4 = 6;

    public static final int attrg6 = 7;

    public static final int attrg7 = 19;

    public static final int attrg8 = 48;

    public static final int attrh0 = 5;

    public static final int attrh1 = 17;

    public static final int attrh3 = 1;

    public static final int attrh4 = 7;

    public static final int attrh6 = 8;

    public static final int attrh8 = 49;

    public static final int attri0 = 6;

    public static final int attri1 = 18;

    public static final int attri3 = 2;

    /**
     * attrh4=7 is followed by attri4=11 and attrj4=12. The values 8, 9 and 10 come from attrs4,
     * attrt4 and attru4 further down.
     */
    public static final int attri4 = 11;

    public static final int attri6 = 9;

    public static final int attri7 = 0;

    public static final int attri8 = 50;

    public static final int attrj0 = 7;

    public static final int attrj1 = 19;

    public static final int attrj2 = 0;

    public static final int attrj3 = 3;

    public static final int attrj4 = 12;

    public static final int attrj8 = 51;

    public static final int attrk0 = 8;

    public static final int attrk1 = 20;

    /**
     * attrj2=0 is followed by attrk2=2, so 1 is skipped in this run. attrl2 to attro2 then go on
     * to 3, 4, 5 and 6.
     */
    public static final int attrk2 = 2;

    public static final int attrk3 = 4;

    public static final int attrk7 = 0;

    public static final int attrk8 = 52;

    /**
     * attrl to attrt hold 0 to 8 and attrw to attry hold 0 to 2. Each value appears under several
     * names, so giving one name a new value leaves the others where they are.
     */
    public static final int attrl = 0;

    public static final int attrl1 = 21;

    public static final int attrl2 = 3;

    public static final int attrl3 = 5;

    public static final int attrl4 = 0;

    public static final int attrl7 = 1;

    public static final int attrl8 = 53;

    public static final int attrm = 1;

    public static final int attrm1 = 22;

    public static final int attrm2 = 4;

    public static final int attrm3 = 6;

    public static final int attrm4 = 1;

    public static final int attrm5 = 0;

    public static final int attrm7 = 2;

    public static final int attrm8 = 54;

    public static final int attrn = 2;

    public static final int attrn1 = 23;

    public static final int attrn2 = 5;

    public static final int attrn3 = 7;

    public static final int attrn4 = 2;

    public static final int attrn7 = 3;

    public static final int attrn8 = 55;

    public static final int attro = 3;

    public static final int attro0 = 0;

    public static final int attro1 = 24;

    public static final int attro2 = 6;

    public static final int attro3 = 8;

    public static final int attro4 = 3;

    public static final int attro7 = 4;

    public static final int attro8 = 56;

    public static final int attrp = 4;

    public static final int attrp0 = 1;

    public static final int attrp1 = 25;

    public static final int attrp3 = 9;

    public static final int attrp4 = 4;

    public static final int attrp7 = 5;

    public static final int attrp8 = 57;

    public static final int attrq = 5;

    public static final int attrq0 = 2;

    public static final int attrq1 = 26;

    public static final int attrq2 = 0;

    public static final int attrq3 = 10;

    public static final int attrq4 = 6;

    public static final int attrq7 = 6;

    public static final int attrq8 = 58;

    public static final int attrr = 6;

    public static final int attrr0 = 3;

    public static final int attrr1 = 27;

    public static final int attrr2 = 1;

    public static final int attrr3 = 11;

    public static final int attrr4 = 7;

    public static final int attrr7 = 7;

    public static final int attrr8 = 59;

    public static final int attrs = 7;

    public static final int attrs0 = 4;

    public static final int attrs1 = 28;

    public static final int attrs3 = 12;

    public static final int attrs4 = 8;

    public static final int attrs5 = 0;

    public static final int attrs6 = 0;

    public static final int attrs7 = 8;

    /**
     * Resumes the lowercase run ending in 8 at 62, after attrr8=59. In styleableE, styleableZ1,
     * styleablea2 and styleablec2 the elements at 60 and 61 have no named constant and can only be
     * read through a literal.
     */
    public static final int attrs8 = 62;

    public static final int attrt = 8;

    public static final int attrt0 = 5;

    public static final int attrt1 = 29;

    public static final int attrt3 = 13;

    public static final int attrt4 = 9;

    public static final int attrt6 = 1;

    public static final int attrt7 = 9;

    public static final int attrt8 = 63;

    public static final int attru0 = 6;

    public static final int attru1 = 30;

    public static final int attru2 = 0;

    public static final int attru3 = 14;

    public static final int attru4 = 10;

    public static final int attru6 = 2;

    public static final int attru7 = 10;

    public static final int attru8 = 64;

    public static final int attrv0 = 7;

    public static final int attrv1 = 31;

    public static final int attrv3 = 15;

    public static final int attrv6 = 3;

    public static final int attrv7 = 11;

    public static final int attrv8 = 65;

    public static final int attrw = 0;

    public static final int attrw0 = 8;

    public static final int attrw1 = 32;

    public static final int attrw2 = 0;

    public static final int attrw3 = 16;

    public static final int attrw5 = 0;

    public static final int attrw6 = 4;

    public static final int attrw7 = 12;

    public static final int attrw8 = 66;

    public static final int attrx = 1;

    public static final int attrx0 = 9;

    public static final int attrx1 = 33;

    public static final int attrx2 = 1;

    /**
     * attrw3=16 is followed by attrx3=19, attry3=20 and attrz3=21, so this run holds neither 17
     * nor 18. attrf7 and attrK6 hold those values.
     */
    public static final int attrx3 = 19;

    public static final int attrx5 = 1;

    public static final int attrx6 = 5;

    public static final int attrx7 = 13;

    public static final int attrx8 = 67;

    public static final int attry = 2;

    public static final int attry0 = 10;

    public static final int attry1 = 34;

    public static final int attry3 = 20;

    public static final int attry4 = 0;

    public static final int attry5 = 2;

    public static final int attry6 = 6;

    public static final int attry7 = 14;

    public static final int attry8 = 68;

    public static final int attrz0 = 11;

    public static final int attrz1 = 35;

    public static final int attrz3 = 21;

    public static final int attrz4 = 1;

    public static final int attrz5 = 3;

    public static final int attrz6 = 7;

    public static final int attrz7 = 15;

    /**
     * The last of the lowercase run ending in 8. attrA8=70 and attrB8=71 carry it on by one, so
     * all three need an array of at least 72 entries.
     */
    public static final int attrz8 = 69;

    /**
     * Holds 29 ids in ascending order, so only positions 0 to 28 are in range; attrA1=36, for
     * example, throws here. final fixes only the reference, so every reader shares this one int[]
     * instance and would see a write to any element. The static initializer builds it, together
     * with all the other arrays, the first time the class is initialized.
     */
    public static final int[] styleablea = {
        2130968655, 
        2130968662, 
        2130968663, 
        2130968927, 
        2130968928, 
        2130968929, 
        2130968930, 
        2130968931, 
        2130968932, 
        2130968989, 
        2130969047, 
        2130969048, 
        2130969109, 
        2130969273, 
        2130969281, 
        2130969289, 
        2130969290, 
        2130969294, 
        2130969314, 
        2130969337, 
        2130969487, 
        2130969685, 
        2130969741, 
        2130969748, 
        2130969749, 
        2130970072, 
        2130970076, 
        2130970218, 
        2130970232, 
    };
    /**
     * A single id, so only position 0 is in range. Constants valued 0, such as attrG or attrB2,
     * read it, and any constant valued 1 already throws.
     */
    public static final int[] styleableb = {
        16842931, 
    };
    /**
     * One entry again. The same id is the first entry of styleableN0 and appears at other
     * positions in styleableZ1, styleablec2 and styleablej6, so an index that fits here does not
     * carry over to them.
     */
    public static final int[] styleablec = {
        16843071, 
    };
    /**
     * Length 0: every index, including 0, throws ArrayIndexOutOfBoundsException, while a loop over
     * it runs zero times.
     */
    public static final int[] styleabled = {
    };
    /**
     * Six ascending ids. 2130968655, 2130968662 and 2130969273 also appear in styleablea, as its
     * first, second and fourteenth entries, so the same id sits at a different position in each
     * array.
     */
    public static final int[] styleablee = {
        2130968655, 
        2130968662, 
        2130968840, 
        2130969273, 
        2130970076, 
        2130970232, 
    };
    /**
     * Two ids, so positions 0 and 1 are in range. A constant valued 1, such as attrH, returns
     * 2130969320.
     */
    public static final int[] styleablef = {
        2130969171, 
        2130969320, 
    };
    /**
     * Eight ascending entries, one small id first and seven larger ones after it. Positions 0 to 7
     * are in range, so attrO=8 and attrk0=8 would throw.
     */
    public static final int[] styleableg = {
        16842994, 
        2130968741, 
        2130968744, 
        2130969459, 
        2130969460, 
        2130969681, 
        2130969919, 
        2130969938, 
    };
    /**
     * Its six values match styleablel6 element for element, yet the two are separate array
     * objects. == between them is false while java.util.Arrays.equals returns true.
     */
    public static final int[] styleableh = {
        16843036, 
        16843156, 
        16843157, 
        16843158, 
        16843532, 
        16843533, 
    };
    /**
     * Its second id, 16843161, is also the first id of styleablej and the only id of styleablem6.
     * That one id therefore sits at positions 1, 0 and 0 in those three arrays.
     */
    public static final int[] styleablei = {
        16842960, 
        16843161, 
    };
    public static final int[] styleablej = {
        16843161, 
        16843849, 
        16843850, 
        16843851, 
    };
    /**
     * Nine ascending entries: three small ids, then six larger ones. Constants up to 8 fit, and
     * 2130969109 is at position 3, but attrP=9 or any higher value throws.
     */
    public static final int[] styleablek = {
        16842964, 
        16843919, 
        16844096, 
        2130969109, 
        2130969172, 
        2130969447, 
        2130969448, 
        2130969449, 
        2130970036, 
    };
    /**
     * Four larger ids, all close together. Positions 0 to 3 are in range, so attrK=4 is one past
     * the end.
     */
    public static final int[] styleableu = {
        2130970027, 
        2130970028, 
        2130970032, 
        2130970033, 
    };
    public static final int[] styleablev = {
        2130969442, 
        2130969443, 
        2130969444, 
    };
    /**
     * A second array of length 0. It is a distinct object from styleabled, so == between the two
     * is false even though neither has any element.
     */
    public static final int[] styleablez = {
    };
    /**
     * Four entries, one small id then three larger ones. It has the same length as styleableB and
     * styleableu but different content, so equal lengths do not make an index mean the same thing.
     */
    public static final int[] styleableA = {
        16843033, 
        2130970016, 
        2130970215, 
        2130970216, 
    };
    public static final int[] styleableB = {
        16843074, 
        2130970208, 
        2130970209, 
        2130970210, 
    };
    public static final int[] styleableC = {
        16842804, 
        16843117, 
        16843118, 
        16843119, 
        16843120, 
        16843666, 
        16843667, 
    };
    /**
     * 22 entries, so attrG to attrZ (0 to 19) and attrA7 to attrF7 (16 to 21) are all in range.
     * attrG7=22 is one past the end.
     */
    public static final int[] styleableD = {
        16842804, 
        2130968648, 
        2130968649, 
        2130968650, 
        2130968651, 
        2130968652, 
        2130969090, 
        2130969091, 
        2130969092, 
        2130969093, 
        2130969095, 
        2130969096, 
        2130969097, 
        2130969098, 
        2130969113, 
        2130969213, 
        2130969249, 
        2130969258, 
        2130969364, 
        2130969451, 
        2130970127, 
        2130970182, 
    };
    /**
     * The longest array here, at 127 entries: two small ids followed by larger ids in ascending
     * order. Every constant in the class, up to attrB8=71, indexes it without throwing.
     */
    public static final int[] styleableE = {
        16842839, 
        16842926, 
        2130968579, 
        2130968580, 
        2130968581, 
        2130968582, 
        2130968583, 
        2130968584, 
        2130968585, 
        2130968586, 
        2130968587, 
        2130968588, 
        2130968589, 
        2130968590, 
        2130968591, 
        2130968593, 
        2130968594, 
        2130968595, 
        2130968596, 
        2130968597, 
        2130968598, 
        2130968599, 
        2130968600, 
        2130968601, 
        2130968602, 
        2130968603, 
        2130968604, 
        2130968605, 
        2130968606, 
        2130968607, 
        2130968608, 
        2130968609, 
        2130968610, 
        2130968611, 
        2130968615, 
        2130968622, 
        2130968623, 
        2130968624, 
        2130968625, 
        2130968646, 
        2130968705, 
        2130968733, 
        2130968734, 
        2130968735, 
        2130968736, 
        2130968737, 
        2130968746, 
        2130968747, 
        2130968781, 
        2130968792, 
        2130968853, 
        2130968854, 
        2130968855, 
        2130968857, 
        2130968858, 
        2130968859, 
        2130968860, 
        2130968885, 
        2130968887, 
        2130968909, 
        2130968942, 
        2130969044, 
        2130969045, 
        2130969046, 
        2130969050, 
        2130969055, 
        2130969102, 
        2130969103, 
        2130969106, 
        2130969107, 
        2130969108, 
        2130969289, 
        2130969307, 
        2130969455, 
        2130969456, 
        2130969457, 
        2130969458, 
        2130969461, 
        2130969462, 
        2130969463, 
        2130969464, 
        2130969465, 
        2130969466, 
        2130969467, 
        2130969468, 
        2130969469, 
        2130969715, 
        2130969716, 
        2130969717, 
        2130969740, 
        2130969742, 
        2130969772, 
        2130969774, 
        2130969775, 
        2130969776, 
        2130969870, 
        2130969873, 
        2130969874, 
        2130969875, 
        2130969987, 
        2130969988, 
        2130970092, 
        2130970150, 
        2130970152, 
        2130970153, 
        2130970154, 
        2130970156, 
        2130970157, 
        2130970158, 
        2130970159, 
        2130970170, 
        2130970171, 
        2130970235, 
        2130970236, 
        2130970238, 
        2130970239, 
        2130970316, 
        2130970331, 
        2130970332, 
        2130970333, 
        2130970334, 
        2130970335, 
        2130970336, 
        2130970337, 
        2130970338, 
        2130970339, 
        2130970340, 
    };
    /**
     * 22 entries, all from the larger id range. It has the same length as styleableD and
     * styleablef3 with different ids, so equal lengths give no shared meaning to an index.
     */
    public static final int[] styleableF = {
        2130968656, 
        2130968666, 
        2130968667, 
        2130968668, 
        2130968669, 
        2130968670, 
        2130968672, 
        2130968673, 
        2130968674, 
        2130968675, 
        2130968676, 
        2130968677, 
        2130968678, 
        2130968679, 
        2130968680, 
        2130969291, 
        2130969292, 
        2130969559, 
        2130969693, 
        2130969696, 
        2130970314, 
        2130970315, 
    };
    /**
     * Nine entries, one small id first. Position 8 is the last one, 2130970287.
     */
    public static final int[] styleablec0 = {
        16843065, 
        2130969278, 
        2130969315, 
        2130969600, 
        2130969912, 
        2130969914, 
        2130970279, 
        2130970282, 
        2130970287, 
    };
    /**
     * 17 entries, all from the larger range. 2130969109 sits at position 2, unlike its position 12
     * in styleablea and 3 in styleablek.
     */
    public static final int[] styleablel0 = {
        2130968621, 
        2130968664, 
        2130969109, 
        2130969190, 
        2130969191, 
        2130969192, 
        2130969193, 
        2130969194, 
        2130969195, 
        2130969196, 
        2130969282, 
        2130969596, 
        2130969684, 
        2130969708, 
        2130969710, 
        2130969711, 
        2130969816, 
    };
    public static final int[] styleablem0 = {
        16843072, 
        2130968917, 
        2130969331, 
    };
    /**
     * 24 entries. The pair 2130969879, 2130969887 that makes up styleableA4 sits here at positions
     * 21 and 22 instead of 0 and 1, and position 23 holds 2130969911.
     */
    public static final int[] styleablen0 = {
        16843039, 
        16843040, 
        16843840, 
        2130968664, 
        2130968689, 
        2130968690, 
        2130968691, 
        2130968692, 
        2130968693, 
        2130968695, 
        2130968696, 
        2130968697, 
        2130968698, 
        2130969266, 
        2130969507, 
        2130969508, 
        2130969509, 
        2130969708, 
        2130969710, 
        2130969711, 
        2130969714, 
        2130969879, 
        2130969887, 
        2130969911, 
    };
    /**
     * A single id, so only an index of 0 is in range.
     */
    public static final int[] styleableL0 = {
        2130968628, 
    };
    public static final int[] styleableM0 = {
        2130969771, 
        2130969910, 
    };
    /**
     * 13 entries, starting with the two small ids 16843071 and 16843072, so positions 0 to 12 are
     * in range. attrT=13 equals the length and throws.
     */
    public static final int[] styleableN0 = {
        16843071, 
        16843072, 
        2130968750, 
        2130968751, 
        2130968752, 
        2130968754, 
        2130968755, 
        2130968756, 
        2130968933, 
        2130968934, 
        2130968936, 
        2130968937, 
        2130968939, 
    };
    public static final int[] styleableP0 = {
        16843016, 
        2130968778, 
        2130968779, 
        2130968780, 
    };
    /**
     * 42 entries, so the largest position is 41. attrE1 and attrZ7, both 41, select its last id
     * 2130970187, and attra8=42 is one past the end.
     */
    public static final int[] styleableQ0 = {
        16842804, 
        16842901, 
        16842904, 
        16842923, 
        16843039, 
        16843087, 
        16843237, 
        2130968784, 
        2130968785, 
        2130968789, 
        2130968790, 
        2130968793, 
        2130968794, 
        2130968795, 
        2130968797, 
        2130968798, 
        2130968799, 
        2130968800, 
        2130968801, 
        2130968802, 
        2130968803, 
        2130968808, 
        2130968809, 
        2130968810, 
        2130968812, 
        2130968833, 
        2130968834, 
        2130968835, 
        2130968836, 
        2130968837, 
        2130968838, 
        2130968839, 
        2130969131, 
        2130969279, 
        2130969295, 
        2130969299, 
        2130969821, 
        2130969879, 
        2130969887, 
        2130969916, 
        2130970172, 
        2130970187, 
    };
    /**
     * Seven entries, all larger ids. Positions 0 to 6 are in range.
     */
    public static final int[] styleableF1 = {
        2130968783, 
        2130968804, 
        2130968805, 
        2130968806, 
        2130969876, 
        2130969939, 
        2130969940, 
    };
    public static final int[] styleableN1 = {
        2130969316, 
        2130969318, 
        2130969319, 
    };
    public static final int[] styleableO1 = {
        2130968829, 
        2130968832, 
    };
    /**
     * Three entries. Its middle id 2130969538 is also the only id of styleablel5, where it sits at
     * position 0.
     */
    public static final int[] styleableR1 = {
        2130968830, 
        2130969538, 
        2130969877, 
    };
    /**
     * 24 entries, the same length as styleablen0. attrK0=23 therefore picks the last element in
     * both, but those elements differ: 2130970234 here and 2130969911 there.
     */
    public static final int[] styleableV1 = {
        2130968844, 
        2130968845, 
        2130968846, 
        2130968940, 
        2130969174, 
        2130969175, 
        2130969176, 
        2130969177, 
        2130969178, 
        2130969179, 
        2130969180, 
        2130969181, 
        2130969189, 
        2130969260, 
        2130969562, 
        2130969859, 
        2130969861, 
        2130970037, 
        2130970218, 
        2130970220, 
        2130970221, 
        2130970228, 
        2130970231, 
        2130970234, 
    };
    public static final int[] styleableW1 = {
        2130969373, 
        2130969374, 
    };
    public static final int[] styleableX1 = {
        16843173, 
        16843551, 
        16844359, 
        2130968629, 
        2130969360, 
    };
    public static final int[] styleableY1 = {
        16843015, 
        2130968738, 
        2130968748, 
        2130968749, 
    };
    /**
     * 124 entries. It shares long stretches of ids in the same order with styleablea2 (115) and
     * styleablec2 (122). styleablec2 inserts 16843189 and 16843190 after 16843072, which shifts
     * every later shared id there by two positions, so an index worked out for one of these arrays
     * is not valid for another.
     */
    public static final int[] styleableZ1 = {
        16842948, 
        16842960, 
        16842972, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843701, 
        16843702, 
        16843770, 
        16843840, 
        2130968632, 
        2130968635, 
        2130968684, 
        2130968685, 
        2130968686, 
        2130968777, 
        2130968922, 
        2130968923, 
        2130969089, 
        2130969229, 
        2130969230, 
        2130969231, 
        2130969232, 
        2130969233, 
        2130969234, 
        2130969235, 
        2130969236, 
        2130969237, 
        2130969238, 
        2130969239, 
        2130969240, 
        2130969241, 
        2130969243, 
        2130969244, 
        2130969245, 
        2130969246, 
        2130969247, 
        2130969269, 
        2130969378, 
        2130969379, 
        2130969380, 
        2130969381, 
        2130969382, 
        2130969383, 
        2130969384, 
        2130969385, 
        2130969386, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969391, 
        2130969392, 
        2130969393, 
        2130969394, 
        2130969395, 
        2130969396, 
        2130969397, 
        2130969398, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969402, 
        2130969403, 
        2130969404, 
        2130969405, 
        2130969406, 
        2130969407, 
        2130969408, 
        2130969409, 
        2130969410, 
        2130969411, 
        2130969412, 
        2130969413, 
        2130969414, 
        2130969415, 
        2130969416, 
        2130969417, 
        2130969418, 
        2130969419, 
        2130969420, 
        2130969421, 
        2130969422, 
        2130969423, 
        2130969425, 
        2130969426, 
        2130969427, 
        2130969428, 
        2130969429, 
        2130969430, 
        2130969431, 
        2130969432, 
        2130969433, 
        2130969437, 
        2130969445, 
        2130969650, 
        2130969651, 
        2130969723, 
        2130969730, 
        2130969738, 
        2130969766, 
        2130969767, 
        2130969768, 
        2130970290, 
        2130970292, 
        2130970294, 
        2130970322, 
    };
    /**
     * 115 entries. Every constant fits, since the largest, 71, is well below 115, but the same
     * constant selects a different id here than in styleableZ1 or styleablec2.
     */
    public static final int[] styleablea2 = {
        16842948, 
        16842965, 
        16842966, 
        16842967, 
        16842968, 
        16842969, 
        16842972, 
        16842996, 
        16842997, 
        16842998, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843699, 
        16843700, 
        16843701, 
        16843702, 
        16843840, 
        16844091, 
        16844092, 
        2130968684, 
        2130968685, 
        2130968686, 
        2130968777, 
        2130968816, 
        2130968817, 
        2130968818, 
        2130968819, 
        2130968820, 
        2130968919, 
        2130968922, 
        2130968923, 
        2130969229, 
        2130969230, 
        2130969231, 
        2130969232, 
        2130969233, 
        2130969234, 
        2130969235, 
        2130969236, 
        2130969237, 
        2130969238, 
        2130969239, 
        2130969240, 
        2130969241, 
        2130969243, 
        2130969244, 
        2130969245, 
        2130969246, 
        2130969247, 
        2130969269, 
        2130969367, 
        2130969378, 
        2130969379, 
        2130969380, 
        2130969381, 
        2130969382, 
        2130969383, 
        2130969384, 
        2130969385, 
        2130969386, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969391, 
        2130969392, 
        2130969393, 
        2130969394, 
        2130969395, 
        2130969396, 
        2130969397, 
        2130969398, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969402, 
        2130969403, 
        2130969404, 
        2130969405, 
        2130969406, 
        2130969407, 
        2130969408, 
        2130969409, 
        2130969410, 
        2130969411, 
        2130969412, 
        2130969413, 
        2130969414, 
        2130969415, 
        2130969416, 
        2130969417, 
        2130969418, 
        2130969419, 
        2130969420, 
        2130969421, 
        2130969422, 
        2130969423, 
        2130969425, 
        2130969426, 
        2130969427, 
        2130969428, 
        2130969429, 
        2130969430, 
        2130969431, 
        2130969432, 
        2130969433, 
        2130969437, 
        2130969438, 
        2130969445, 
    };
    /**
     * Two larger ids, so an index of 0 or 1 is in range.
     */
    public static final int[] styleableb2 = {
        2130968925, 
        2130969734, 
    };
    /**
     * 122 entries, so all constants fit. The inserted 16843189 and 16843190 at positions 13 and 14
     * move its later ids two places away from where the same ids sit in styleableZ1.
     */
    public static final int[] styleablec2 = {
        16842948, 
        16842960, 
        16842972, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843039, 
        16843040, 
        16843071, 
        16843072, 
        16843189, 
        16843190, 
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843701, 
        16843702, 
        16843770, 
        16843840, 
        2130968632, 
        2130968635, 
        2130968684, 
        2130968685, 
        2130968686, 
        2130968777, 
        2130968918, 
        2130968922, 
        2130968923, 
        2130969005, 
        2130969089, 
        2130969229, 
        2130969230, 
        2130969231, 
        2130969232, 
        2130969233, 
        2130969234, 
        2130969235, 
        2130969236, 
        2130969237, 
        2130969238, 
        2130969239, 
        2130969240, 
        2130969241, 
        2130969243, 
        2130969244, 
        2130969245, 
        2130969246, 
        2130969247, 
        2130969269, 
        2130969378, 
        2130969379, 
        2130969380, 
        2130969381, 
        2130969382, 
        2130969383, 
        2130969384, 
        2130969385, 
        2130969386, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969391, 
        2130969392, 
        2130969393, 
        2130969394, 
        2130969395, 
        2130969397, 
        2130969398, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969402, 
        2130969403, 
        2130969404, 
        2130969405, 
        2130969406, 
        2130969407, 
        2130969408, 
        2130969409, 
        2130969410, 
        2130969411, 
        2130969412, 
        2130969413, 
        2130969414, 
        2130969415, 
        2130969416, 
        2130969417, 
        2130969418, 
        2130969420, 
        2130969421, 
        2130969422, 
        2130969423, 
        2130969425, 
        2130969426, 
        2130969427, 
        2130969428, 
        2130969429, 
        2130969430, 
        2130969431, 
        2130969432, 
        2130969433, 
        2130969437, 
        2130969445, 
        2130969650, 
        2130969651, 
        2130969723, 
        2130969730, 
        2130969738, 
        2130969768, 
        2130970292, 
        2130970294, 
    };
    public static final int[] styleabled2 = {
        2130969359, 
        2130970035, 
    };
    /**
     * Seven entries. Its first id is the only id of styleableb and the first id of styleableR2, so
     * that one id sits at position 0 in all three.
     */
    public static final int[] styleablee2 = {
        16842931, 
        2130969370, 
        2130969371, 
        2130969372, 
        2130969424, 
        2130969435, 
        2130969436, 
    };
    public static final int[] styleablef2 = {
        2130968644, 
        2130968983, 
        2130968984, 
        2130968985, 
        2130968986, 
        2130968987, 
        2130968988, 
        2130968990, 
        2130968991, 
        2130968992, 
        2130969598, 
    };
    public static final int[] styleableg2 = {
        2130968641, 
        2130968642, 
        2130968681, 
        2130968852, 
        2130969094, 
        2130969265, 
        2130969986, 
        2130970193, 
    };
    /**
     * A single id, 2130969109, that also occurs in styleablea, styleablek, styleablel0 and several
     * longer arrays. It is at position 0 here and position 3 in styleablek.
     */
    public static final int[] styleableh2 = {
        2130969109, 
    };
    public static final int[] styleablei2 = {
        2130968843, 
        2130969109, 
        2130969182, 
        2130969183, 
        2130969279, 
        2130969916, 
        2130969930, 
    };
    /**
     * Two entries. styleablet2 holds only this array's first id, so index 0 returns the same value
     * in both, while index 1 exists only here.
     */
    public static final int[] styleablep2 = {
        2130968687, 
        2130968688, 
    };
    public static final int[] styleables2 = {
        16842766, 
        2130968664, 
        2130968665, 
        2130968704, 
        2130969109, 
        2130969131, 
        2130969197, 
        2130969198, 
        2130969199, 
        2130969200, 
        2130969201, 
        2130969202, 
        2130969203, 
        2130969204, 
        2130969205, 
        2130969206, 
        2130969207, 
        2130969279, 
        2130969293, 
        2130969561, 
        2130969747, 
        2130969821, 
        2130969879, 
        2130969887, 
        2130969916, 
        2130970306, 
    };
    /**
     * A one-element array whose id equals styleablep2[0]. A constant valued 1 reads styleablep2
     * without error but throws here.
     */
    public static final int[] styleablet2 = {
        2130968687, 
    };
    public static final int[] styleablev2 = {
        2130969348, 
        2130969452, 
    };
    public static final int[] styleabley2 = {
        2130969250, 
        2130969251, 
        2130969252, 
        2130969253, 
        2130969254, 
        2130969255, 
        2130969256, 
    };
    public static final int[] styleablez2 = {
        16844082, 
        16844083, 
        16844095, 
        16844143, 
        16844144, 
        2130969248, 
        2130969257, 
        2130969258, 
        2130969259, 
        2130970299, 
    };
    public static final int[] styleableA2 = {
        16843017, 
        16843264, 
        2130969262, 
    };
    /**
     * Three entries. styleableF2 holds the first and third of them without the middle one, so
     * position 1 gives 16842960 here and 16842961 there.
     */
    public static final int[] styleableE2 = {
        16842755, 
        16842960, 
        16842961, 
    };
    /**
     * Two entries. Its ids are this array's and styleableE2's shared first and last ids, and
     * position 1 means a different id in each of the two arrays.
     */
    public static final int[] styleableF2 = {
        16842755, 
        16842961, 
    };
    /**
     * Twelve small ids in ascending order. Positions 0 to 11 are in range, so attrS=12 throws.
     */
    public static final int[] styleableG2 = {
        16843165, 
        16843166, 
        16843169, 
        16843170, 
        16843171, 
        16843172, 
        16843265, 
        16843275, 
        16844048, 
        16844049, 
        16844050, 
        16844051, 
    };
    public static final int[] styleableH2 = {
        16843173, 
        16844052, 
    };
    public static final int[] styleableI2 = {
        2130968631, 
        2130968700, 
        2130968724, 
        2130968941, 
        2130968980, 
        2130969308, 
        2130969309, 
        2130969310, 
        2130969311, 
        2130969706, 
        2130969823, 
        2130969824, 
        2130969827, 
        2130970324, 
    };
    public static final int[] styleableJ2 = {
        2130969507, 
        2130969508, 
        2130969509, 
        2130969708, 
        2130969710, 
        2130969711, 
        2130969714, 
    };
    /**
     * 19 entries starting with 16843551 then 16843552 to 16843560. styleableI8 starts directly at
     * 16843552, so each of those ids is one position earlier there than here.
     */
    public static final int[] styleableK2 = {
        16843551, 
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968982, 
        2130969263, 
        2130969650, 
        2130969652, 
        2130970290, 
        2130970292, 
        2130970294, 
    };
    /**
     * 21 entries. The first 16 ids match styleableN2 position for position, but here 2130970326 to
     * 2130970330 fill positions 16 to 20, while styleableN2 puts 2130970325 at 16 and pushes
     * 2130970326 to 17.
     */
    public static final int[] styleableL2 = {
        16843551, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968982, 
        2130969263, 
        2130969650, 
        2130969652, 
        2130970292, 
        2130970294, 
        2130970326, 
        2130970327, 
        2130970328, 
        2130970329, 
        2130970330, 
    };
    public static final int[] styleableM2 = {
        2130968982, 
        2130969089, 
        2130969263, 
        2130969357, 
        2130969652, 
        2130969723, 
        2130969725, 
        2130969726, 
        2130969727, 
        2130969728, 
        2130969941, 
        2130970292, 
    };
    /**
     * Same length and same first 16 ids as styleableL2. From position 16 on, the ids shift by one,
     * so index 16 gives 2130970325 here and 2130970326 in styleableL2.
     */
    public static final int[] styleableN2 = {
        16843551, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130968982, 
        2130969263, 
        2130969650, 
        2130969652, 
        2130970292, 
        2130970294, 
        2130970325, 
        2130970326, 
        2130970327, 
        2130970328, 
        2130970329, 
    };
    public static final int[] styleableO2 = {
        2130969263, 
        2130969652, 
        2130969653, 
        2130969654, 
        2130969697, 
        2130969699, 
        2130969700, 
        2130970296, 
        2130970297, 
        2130970298, 
        2130970318, 
        2130970319, 
        2130970320, 
    };
    /**
     * 76 entries. attrB8=71 selects 2130969445 and attrA8=70 selects 2130969437; positions 72 to
     * 75 hold ids that no constant here reaches, since none exceeds 71.
     */
    public static final int[] styleableP2 = {
        16842948, 
        16842996, 
        16842997, 
        16842999, 
        16843000, 
        16843001, 
        16843002, 
        16843701, 
        16843702, 
        2130968684, 
        2130968685, 
        2130968686, 
        2130968777, 
        2130968922, 
        2130968923, 
        2130969269, 
        2130969378, 
        2130969379, 
        2130969380, 
        2130969381, 
        2130969382, 
        2130969383, 
        2130969384, 
        2130969385, 
        2130969386, 
        2130969387, 
        2130969388, 
        2130969389, 
        2130969390, 
        2130969391, 
        2130969392, 
        2130969393, 
        2130969394, 
        2130969395, 
        2130969396, 
        2130969397, 
        2130969398, 
        2130969399, 
        2130969400, 
        2130969401, 
        2130969402, 
        2130969403, 
        2130969404, 
        2130969405, 
        2130969406, 
        2130969407, 
        2130969408, 
        2130969409, 
        2130969410, 
        2130969411, 
        2130969413, 
        2130969414, 
        2130969415, 
        2130969416, 
        2130969417, 
        2130969418, 
        2130969419, 
        2130969420, 
        2130969421, 
        2130969422, 
        2130969423, 
        2130969425, 
        2130969426, 
        2130969427, 
        2130969428, 
        2130969429, 
        2130969430, 
        2130969431, 
        2130969432, 
        2130969433, 
        2130969437, 
        2130969445, 
        2130969560, 
        2130969564, 
        2130969599, 
        2130969603, 
    };
    /**
     * Nine entries, five small ids and then four larger ones. Positions 0 to 8 are in range.
     */
    public static final int[] styleableQ2 = {
        16842927, 
        16842948, 
        16843046, 
        16843047, 
        16843048, 
        2130969048, 
        2130969053, 
        2130969594, 
        2130969915, 
    };
    public static final int[] styleableR2 = {
        16842931, 
        16842996, 
        16842997, 
        16843137, 
    };
    public static final int[] styleableS2 = {
        2130969313, 
        2130969317, 
    };
    public static final int[] styleableV2 = {
        16843436, 
        16843437, 
    };
    public static final int[] styleableW2 = {
        2130968657, 
        2130968658, 
        2130968659, 
        2130968660, 
    };
    public static final int[] styleableX2 = {
        2130969510, 
        2130969511, 
        2130969512, 
        2130969513, 
        2130969514, 
        2130969515, 
    };
    public static final int[] styleableY2 = {
        16843296, 
        16843916, 
        2130969934, 
        2130969935, 
        2130969936, 
        2130969937, 
    };
    public static final int[] styleablef3 = {
        16842964, 
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        16843237, 
        2130968664, 
        2130968665, 
        2130968951, 
        2130969109, 
        2130969294, 
        2130969296, 
        2130969297, 
        2130969298, 
        2130969300, 
        2130969301, 
        2130969821, 
        2130969879, 
        2130969887, 
        2130970064, 
        2130970065, 
        2130970233, 
    };
    public static final int[] styleableA3 = {
        16842766, 
        2130968782, 
        2130969876, 
        2130969940, 
    };
    public static final int[] styleableF3 = {
        16843277, 
        2130968993, 
        2130968994, 
        2130968995, 
        2130968996, 
        2130969692, 
        2130969773, 
        2130970342, 
        2130970343, 
        2130970344, 
    };
    public static final int[] styleableO3 = {
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        2130969329, 
        2130969341, 
        2130969342, 
        2130969349, 
        2130969350, 
        2130969354, 
    };
    public static final int[] styleableZ3 = {
        16843237, 
        2130968753, 
        2130968784, 
        2130968786, 
        2130968787, 
        2130968788, 
        2130968789, 
        2130969821, 
        2130969879, 
        2130969887, 
        2130970029, 
        2130970064, 
        2130970065, 
    };
    /**
     * Eleven entries. Its positions 5 and 10 hold the two ids of styleablex4, which sit at 0 and 1
     * there. Position 10 also holds the only id of styleablep6.
     */
    public static final int[] styleablek4 = {
        16843015, 
        2130968738, 
        2130968740, 
        2130968742, 
        2130968743, 
        2130968748, 
        2130968776, 
        2130968791, 
        2130969132, 
        2130969139, 
        2130970309, 
    };
    public static final int[] styleablev4 = {
        2130970030, 
        2130970031, 
    };
    public static final int[] styleablew4 = {
        2130969049, 
        2130969051, 
        2130969052, 
        2130969054, 
        2130969365, 
    };
    /**
     * Two ids that appear in styleablek4 at positions 5 and 10. An index chosen for styleablek4
     * does not carry over to this array.
     */
    public static final int[] styleablex4 = {
        2130968748, 
        2130970309, 
    };
    /**
     * Just the pair 2130969879, 2130969887. The same two ids appear side by side in styleablen0,
     * styleableQ0, styleables2, styleablef3, styleableZ3, styleablef5, styleableG5, styleableQ5,
     * styleableY5 and styleablej7, each time at another offset.
     */
    public static final int[] styleableA4 = {
        2130969879, 
        2130969887, 
    };
    public static final int[] styleableD4 = {
        2130970196, 
        2130970197, 
        2130970198, 
        2130970283, 
        2130970284, 
        2130970285, 
    };
    /**
     * Three entries. Positions 1 and 2 match styleableI4, while position 0 differs: 16843958 here,
     * 16842804 there.
     */
    public static final int[] styleableE4 = {
        16843958, 
        16844159, 
        2130969451, 
    };
    /**
     * Matches styleableE4 at positions 1 and 2 only. Code that reads position 0 of one of these
     * two arrays gets a different id from the other.
     */
    public static final int[] styleableI4 = {
        16842804, 
        16844159, 
        2130969451, 
    };
    public static final int[] styleableM4 = {
        2130968831, 
        2130969358, 
    };
    public static final int[] styleableN4 = {
        2130969488, 
        2130969490, 
        2130969684, 
        2130970073, 
        2130970219, 
    };
    /**
     * Six small ids. 16842766, 16842960 and 16843156 also begin styleableU4, but one place later
     * there, because styleableU4 starts with 16842754.
     */
    public static final int[] styleableT4 = {
        16842766, 
        16842960, 
        16843156, 
        16843230, 
        16843231, 
        16843232, 
    };
    /**
     * 23 entries, 13 small ids followed by 10 larger ones. Positions 0 to 22 are in range, so
     * attrK0=23 throws.
     */
    public static final int[] styleableU4 = {
        16842754, 
        16842766, 
        16842960, 
        16843014, 
        16843156, 
        16843230, 
        16843231, 
        16843233, 
        16843234, 
        16843235, 
        16843236, 
        16843237, 
        16843375, 
        2130968592, 
        2130968612, 
        2130968614, 
        2130968630, 
        2130968926, 
        2130969300, 
        2130969301, 
        2130969695, 
        2130969913, 
        2130970241, 
    };
    /**
     * Nine entries. The small ids 16843052 to 16843057 sit at positions 1 to 6, so attrH5 to
     * attrN5 (0 to 6) all fit.
     */
    public static final int[] styleableV4 = {
        16842926, 
        16843052, 
        16843053, 
        16843054, 
        16843055, 
        16843056, 
        16843057, 
        2130969746, 
        2130970066, 
    };
    public static final int[] styleableW4 = {
        2130969604, 
        2130969605, 
        2130969606, 
        2130969607, 
        2130969608, 
        2130969609, 
    };
    public static final int[] styleableX4 = {
        2130968632, 
        2130968635, 
        2130969089, 
        2130969649, 
        2130969651, 
        2130969723, 
        2130969766, 
        2130969767, 
        2130969768, 
        2130970292, 
    };
    public static final int[] styleableY4 = {
        2130969698, 
        2130969701, 
    };
    public static final int[] styleableZ4 = {
        2130968639, 
        2130968981, 
        2130969367, 
        2130969610, 
        2130969650, 
        2130969917, 
    };
    public static final int[] styleablea5 = {
        2130968997, 
        2130969368, 
    };
    public static final int[] styleableb5 = {
        2130970124, 
        2130970125, 
        2130970126, 
    };
    /**
     * Five entries. It contains 2130969879 but not its usual partner 2130969887, which is found
     * with it in styleableA4 and in many longer arrays.
     */
    public static final int[] styleablec5 = {
        16843093, 
        16843097, 
        16843173, 
        2130969506, 
        2130969879, 
    };
    public static final int[] styleabled5 = {
        2130968664, 
        2130969109, 
        2130969327, 
        2130969328, 
        2130969333, 
        2130969334, 
        2130969338, 
        2130969339, 
        2130969340, 
        2130969352, 
        2130969353, 
        2130969354, 
        2130969363, 
        2130969595, 
    };
    public static final int[] styleablee5 = {
        2130969272, 
        2130969336, 
        2130969597, 
        2130969708, 
        2130969714, 
    };
    public static final int[] styleablef5 = {
        16842931, 
        16842964, 
        16842973, 
        16843039, 
        2130968708, 
        2130969051, 
        2130969052, 
        2130969100, 
        2130969109, 
        2130969272, 
        2130969328, 
        2130969330, 
        2130969332, 
        2130969333, 
        2130969334, 
        2130969335, 
        2130969340, 
        2130969341, 
        2130969342, 
        2130969343, 
        2130969344, 
        2130969345, 
        2130969346, 
        2130969347, 
        2130969351, 
        2130969354, 
        2130969355, 
        2130969595, 
        2130969879, 
        2130969887, 
        2130970067, 
        2130970068, 
        2130970069, 
        2130970070, 
        2130970243, 
    };
    public static final int[] styleableg5 = {
        2130968827, 
        2130970123, 
    };
    public static final int[] styleableh5 = {
        2130968645, 
        2130969085, 
        2130969086, 
        2130969087, 
        2130969450, 
        2130969556, 
        2130969563, 
        2130969655, 
        2130969690, 
        2130969703, 
        2130969822, 
        2130970011, 
        2130970012, 
        2130970013, 
        2130970014, 
        2130970015, 
        2130970244, 
        2130970245, 
        2130970246, 
    };
    public static final int[] styleablei5 = {
        16843126, 
        16843465, 
        2130969705, 
    };
    /**
     * A single larger id, so only an index of 0 is in range.
     */
    public static final int[] styleablej5 = {
        2130970026, 
    };
    public static final int[] styleablek5 = {
        16842972, 
        16843551, 
        2130969412, 
        2130969650, 
        2130970322, 
    };
    /**
     * One id, equal to the middle entry of styleableR1. It is at index 0 here and index 1 there.
     */
    public static final int[] styleablel5 = {
        2130969538, 
    };
    public static final int[] styleablen5 = {
        2130969601, 
        2130970313, 
    };
    public static final int[] styleableo5 = {
        2130969707, 
        2130969713, 
    };
    public static final int[] styleablep5 = {
        16842948, 
        16842987, 
        16842993, 
        2130969208, 
        2130969209, 
        2130969210, 
        2130969211, 
        2130969212, 
        2130969369, 
        2130969819, 
        2130969969, 
        2130970017, 
    };
    public static final int[] styleableq5 = {
        2130969321, 
    };
    public static final int[] styleabler5 = {
        2130968694, 
    };
    /**
     * Twelve entries, three small ids first. Positions 0 to 11 are in range, so attrS=12 is one
     * past the end.
     */
    public static final int[] styleablet5 = {
        16842804, 
        16843087, 
        16843088, 
        2130968998, 
        2130969000, 
        2130969109, 
        2130969261, 
        2130969280, 
        2130969684, 
        2130970064, 
        2130970065, 
        2130970217, 
    };
    /**
     * 27 entries. 16842804 is at position 0, just as in styleablet5, but the later ids the two
     * arrays share do not line up.
     */
    public static final int[] styleableu5 = {
        16842804, 
        16842970, 
        16843039, 
        16843087, 
        16843088, 
        16843296, 
        16843364, 
        2130968633, 
        2130968634, 
        2130968647, 
        2130968833, 
        2130968916, 
        2130968999, 
        2130969268, 
        2130969272, 
        2130969280, 
        2130969302, 
        2130969366, 
        2130969769, 
        2130969770, 
        2130969867, 
        2130969868, 
        2130969869, 
        2130970071, 
        2130970080, 
        2130970308, 
        2130970323, 
    };
    public static final int[] styleablev5 = {
        2130968946, 
        2130968947, 
        2130968948, 
        2130968949, 
        2130968950, 
        2130968952, 
        2130968953, 
        2130968954, 
        2130968955, 
        2130968956, 
    };
    /**
     * Eleven entries. 2130968933 to 2130968939 fill positions 0 to 6, while in styleableN0 only
     * some of those ids appear, starting at position 8.
     */
    public static final int[] styleableG5 = {
        2130968933, 
        2130968934, 
        2130968935, 
        2130968936, 
        2130968937, 
        2130968938, 
        2130968939, 
        2130969879, 
        2130969887, 
        2130970064, 
        2130970065, 
    };
    public static final int[] styleableQ5 = {
        16843039, 
        16843040, 
        16843840, 
        2130968664, 
        2130968689, 
        2130968945, 
        2130969879, 
        2130969887, 
    };
    /**
     * 48 entries, six small ids and then larger ones, so positions 0 to 47 are in range. attrf8=47
     * picks the last id, 2130970286, and attrg8=48 throws.
     */
    public static final int[] styleableW5 = {
        16842766, 
        16842788, 
        16842927, 
        16843078, 
        16843486, 
        16843487, 
        2130969270, 
        2130969271, 
        2130969361, 
        2130969362, 
        2130969602, 
        2130969942, 
        2130969943, 
        2130969944, 
        2130969945, 
        2130969946, 
        2130969947, 
        2130969948, 
        2130969949, 
        2130969950, 
        2130969951, 
        2130969952, 
        2130969953, 
        2130969954, 
        2130969955, 
        2130969956, 
        2130969957, 
        2130969958, 
        2130969959, 
        2130969960, 
        2130969961, 
        2130969962, 
        2130969963, 
        2130970194, 
        2130970195, 
        2130970199, 
        2130970200, 
        2130970201, 
        2130970205, 
        2130970206, 
        2130970207, 
        2130970211, 
        2130970212, 
        2130970213, 
        2130970279, 
        2130970280, 
        2130970281, 
        2130970286, 
    };
    public static final int[] styleableX5 = {
        2130969966, 
        2130969967, 
        2130969968, 
    };
    public static final int[] styleableY5 = {
        16843039, 
        2130968613, 
        2130968636, 
        2130968661, 
        2130968664, 
        2130968665, 
        2130969109, 
        2130969557, 
        2130969879, 
        2130969887, 
    };
    /**
     * 29 entries, the same length as styleablea, so the same constants fit both. The ids at a
     * given position still differ.
     */
    public static final int[] styleablej6 = {
        16842927, 
        16842930, 
        16843071, 
        16843072, 
        16843126, 
        16843131, 
        16843362, 
        2130969741, 
        2130969990, 
        2130969991, 
        2130969992, 
        2130969993, 
        2130969994, 
        2130969995, 
        2130969996, 
        2130969997, 
        2130969998, 
        2130969999, 
        2130970000, 
        2130970001, 
        2130970002, 
        2130970003, 
        2130970004, 
        2130970005, 
        2130970006, 
        2130970007, 
        2130970008, 
        2130970009, 
        2130970010, 
    };
    public static final int[] styleablek6 = {
        16842960, 
        2130968924, 
    };
    /**
     * Equal element for element to styleableh but a separate object. A write into one, or a new
     * value in one declaration, leaves the other unchanged.
     */
    public static final int[] styleablel6 = {
        16843036, 
        16843156, 
        16843157, 
        16843158, 
        16843532, 
        16843533, 
    };
    /**
     * One id, 16843161, which is also styleablei[1] and styleablej[0].
     */
    public static final int[] styleablem6 = {
        16843161, 
    };
    public static final int[] styleablen6 = {
        2130969001, 
    };
    public static final int[] styleableo6 = {
        16843044, 
        16843045, 
        16843074, 
        2130969918, 
        2130969989, 
        2130970090, 
        2130970091, 
        2130970093, 
        2130970202, 
        2130970203, 
        2130970204, 
        2130970278, 
        2130970288, 
        2130970289, 
    };
    /**
     * A single id that is also the last entry of styleablek4 and the second entry of styleablex4.
     */
    public static final int[] styleablep6 = {
        2130970309, 
    };
    public static final int[] styleableq6 = {
        16842754, 
        16842994, 
        16843087, 
    };
    public static final int[] styleabler6 = {
        2130970094, 
        2130970095, 
        2130970096, 
        2130970097, 
        2130970098, 
        2130970099, 
        2130970100, 
        2130970101, 
        2130970102, 
        2130970103, 
        2130970104, 
        2130970105, 
        2130970106, 
        2130970107, 
        2130970108, 
        2130970109, 
        2130970110, 
        2130970111, 
        2130970112, 
        2130970113, 
        2130970114, 
        2130970115, 
        2130970117, 
        2130970118, 
        2130970120, 
        2130970121, 
        2130970122, 
    };
    /**
     * 22 entries: 17 small ids and then five larger ones. 2130969249 and 2130969258 reappear in
     * styleableD, where they sit at positions 16 and 17 instead of 17 and 18 here.
     */
    public static final int[] styleableT6 = {
        16842901, 
        16842902, 
        16842903, 
        16842904, 
        16842905, 
        16842906, 
        16842907, 
        16843105, 
        16843106, 
        16843107, 
        16843108, 
        16843660, 
        16843692, 
        16843869, 
        16843958, 
        16843959, 
        16844165, 
        2130969249, 
        2130969258, 
        2130970127, 
        2130970182, 
        2130970302, 
    };
    /**
     * One larger id, so any constant above 0 throws here.
     */
    public static final int[] styleableh7 = {
        2130970177, 
    };
    /**
     * 72 entries, exactly enough for attrB8=71, which selects its last id 2130970079. attrA8=70
     * selects 2130970078, and removing any entry would push attrB8 out of range.
     */
    public static final int[] styleablej7 = {
        16842766, 
        16842906, 
        16843039, 
        16843071, 
        16843088, 
        16843095, 
        16843098, 
        2130968713, 
        2130968714, 
        2130968715, 
        2130968716, 
        2130968717, 
        2130968718, 
        2130968719, 
        2130968720, 
        2130968721, 
        2130968722, 
        2130968723, 
        2130968957, 
        2130968958, 
        2130968959, 
        2130968960, 
        2130968961, 
        2130968962, 
        2130969121, 
        2130969122, 
        2130969123, 
        2130969124, 
        2130969125, 
        2130969126, 
        2130969127, 
        2130969128, 
        2130969133, 
        2130969134, 
        2130969135, 
        2130969136, 
        2130969137, 
        2130969138, 
        2130969140, 
        2130969141, 
        2130969173, 
        2130969274, 
        2130969275, 
        2130969276, 
        2130969277, 
        2130969285, 
        2130969286, 
        2130969287, 
        2130969288, 
        2130969718, 
        2130969719, 
        2130969720, 
        2130969721, 
        2130969722, 
        2130969731, 
        2130969732, 
        2130969733, 
        2130969743, 
        2130969744, 
        2130969745, 
        2130969879, 
        2130969887, 
        2130970019, 
        2130970020, 
        2130970021, 
        2130970022, 
        2130970023, 
        2130970024, 
        2130970025, 
        2130970077, 
        2130970078, 
        2130970079, 
    };
    public static final int[] styleableC8 = {
        16842804, 
        2130969129, 
        2130969130, 
    };
    /**
     * 30 entries. The run 2130968927 to 2130968932 sits at positions 5 to 10 here but at 3 to 8 in
     * styleablea.
     */
    public static final int[] styleableG8 = {
        16842927, 
        16843072, 
        2130968739, 
        2130968841, 
        2130968842, 
        2130968927, 
        2130968928, 
        2130968929, 
        2130968930, 
        2130968931, 
        2130968932, 
        2130969487, 
        2130969489, 
        2130969558, 
        2130969595, 
        2130969682, 
        2130969683, 
        2130969741, 
        2130970072, 
        2130970074, 
        2130970075, 
        2130970218, 
        2130970222, 
        2130970223, 
        2130970224, 
        2130970225, 
        2130970226, 
        2130970227, 
        2130970229, 
        2130970230, 
    };
    public static final int[] styleableH8 = {
        16842804, 
        16842904, 
        16842965, 
        16842998, 
        16843071, 
        16843072, 
        16843087, 
        2130968664, 
    };
    public static final int[] styleableI8 = {
        16843552, 
        16843553, 
        16843554, 
        16843555, 
        16843556, 
        16843557, 
        16843558, 
        16843559, 
        16843560, 
        16843770, 
        16843840, 
        2130970290, 
    };
    /**
     * Eleven entries, one small id first. Positions 0 to 10 are in range.
     */
    public static final int[] styleableJ8 = {
        16842960, 
        2130968653, 
        2130968920, 
        2130968921, 
        2130969104, 
        2130969368, 
        2130969647, 
        2130969723, 
        2130970018, 
        2130970291, 
        2130970293, 
    };
    public static final int[] styleableK8 = {
        2130968924, 
        2130969812, 
        2130969813, 
        2130969814, 
        2130969815, 
    };
    /**
     * 31 entries: 28 small ids followed by three larger ones. Positions 0 to 30 are in range, so
     * attrv1=31 throws.
     */
    public static final int[] styleableL8 = {
        16842752, 
        16842851, 
        16842879, 
        16842964, 
        16842965, 
        16842966, 
        16842967, 
        16842968, 
        16842969, 
        16842970, 
        16842972, 
        16842976, 
        16843033, 
        16843071, 
        16843072, 
        16843285, 
        16843432, 
        16843433, 
        16843434, 
        16843685, 
        16843696, 
        16843697, 
        16843698, 
        16843699, 
        16843700, 
        16843840, 
        16843883, 
        16843884, 
        2130969709, 
        2130969712, 
        2130970192, 
    };
    /**
     * Three entries, one small id then two larger ones. Its first id matches styleablek[0] and
     * styleablef3[1].
     */
    public static final int[] styleableM8 = {
        16842964, 
        2130968664, 
        2130968665, 
    };
    public static final int[] styleableN8 = {
        16842948, 
    };
    /**
     * The last array: three small ids, so positions 0 to 2 are in range. Its first id also appears
     * in several other arrays at other positions.
     */
    public static final int[] styleableO8 = {
        16842960, 
        16842994, 
        16842995, 
    };
}
