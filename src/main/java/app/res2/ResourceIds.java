/*
 * Holds integer view-id values in two groups so other code can refer to layout views through one
 * class. The first group is public static int fields that are not final; each name spells a
 * hexadecimal number, and its initializer gives that same number in decimal. Nothing in this group
 * reads from R, so these values only match R's ids if the numbers agree. The second group is final
 * fields copied from R.id, mostly under the same name. A few of them are aliases that copy a
 * differently named R.id entry, so two fields can hold one value. The class has no methods, and
 * every field is read as a plain static access.
 */
package app.res2;

import com.pririza.R;

/** View id resource values; each field is named after the hexadecimal value it holds. */
public final class ResourceIds {
  /**
   * Worked check of the naming rule: hex 7f0a0000 is 2131361792 in decimal, and the trailing 004f
   * is 79, so 2131361792 + 79 = 2131361871, the value assigned here. The fields in this group
   * share the 7f0a prefix. To check one, add its last four hex digits, read as a number, to
   * 2131361792. The compiler does not compare the name with the value, so keep them in step by
   * hand when editing.
   */
  public static int id_7f0a004f = 2131361871;
  
  /**
   * 0x00c6 is 12 × 16 + 6 = 198, and 2131361792 + 198 = 2131361990. The field is a plain static
   * int rather than final, so it is not a constant expression. It can't be used as a switch case
   * label, and javac reads it from the field instead of folding the number into callers.
   */
  public static int id_7f0a00c6 = 2131361990;
  
  /**
   * 0x0127 is 256 + 39 = 295, and 2131361792 + 295 = 2131362087. Within this first run the hex
   * names, and with them the values, rise from one declaration to the next. That order does not
   * hold across the whole group.
   */
  public static int id_7f0a0127 = 2131362087;
  
  public static int id_7f0a0167 = 2131362151;
  
  public static int id_7f0a01d7 = 2131362263;
  
  public static int id_7f0a0231 = 2131362353;
  
  /**
   * 0x0277 is 2 × 256 + 7 × 16 + 7 = 631, and 2131361792 + 631 = 2131362423. Because the prefix is
   * shared, the difference between any two fields here equals the difference of their last four
   * hex digits.
   */
  public static int id_7f0a0277 = 2131362423;
  
  public static int id_7f0a02ab = 2131362475;
  
  /**
   * Public and not final, so any class can assign a new number here. Nothing checks that the value
   * still matches the hex in the name afterward. After such an assignment the name describes a
   * number the field no longer holds, and lookups by name would quietly go elsewhere.
   */
  public static int id_7f0a02e5 = 2131362533;
  
  public static int id_7f0a035f = 2131362655;
  
  public static int id_7f0a0393 = 2131362707;
  
  /**
   * 0x03d3 is 3 × 256 + 13 × 16 + 3 = 979, and 2131361792 + 979 = 2131362771. Compare it with
   * id_7f0a03da further down, which holds 2131362778. The gap is 7 in both hex and decimal,
   * because the shared prefix cancels when two fields are subtracted.
   */
  public static int id_7f0a03d3 = 2131362771;
  
  public static int id_7f0a0438 = 2131362872;
  
  public static int id_7f0a04e3 = 2131363043;
  
  /**
   * 0x053c is 5 × 256 + 3 × 16 + 12 = 1280 + 48 + 12 = 1340, which gives 2131363132. To go from a
   * number back to a field, value & 0xFFFF returns 1340, and Integer.toHexString(2131363132)
   * prints 7f0a053c. That is how to find the field for a number seen in a log or debugger.
   */
  public static int id_7f0a053c = 2131363132;
  
  public static int id_7f0a05a0 = 2131363232;
  
  public static int id_7f0a05e0 = 2131363296;
  
  public static int id_7f0a0614 = 2131363348;
  
  public static int id_7f0a0676 = 2131363446;
  
  public static int id_7f0a0713 = 2131363603;
  
  /**
   * 0x075b is 1792 + 91 = 1883, so 2131361792 + 1883 = 2131363675. This is the last field of the
   * first ascending run. The next declaration drops back to 0x0050, so declaration order is not
   * numeric order.
   */
  public static int id_7f0a075b = 2131363675;
  
  /**
   * Neighbouring hex names differ by the same amount as their values. 0x0050 is one above 0x004f,
   * and 2131361872 is one above 2131361871. Since position in the file does not follow the
   * numbers, find a field by searching for its name rather than scanning for a slot.
   */
  public static int id_7f0a0050 = 2131361872;
  
  public static int id_7f0a00c7 = 2131361991;
  
  public static int id_7f0a0128 = 2131362088;
  
  public static int id_7f0a0168 = 2131362152;
  
  public static int id_7f0a01d8 = 2131362264;
  
  public static int id_7f0a0232 = 2131362354;
  
  public static int id_7f0a0278 = 2131362424;
  
  public static int id_7f0a02ac = 2131362476;
  
  public static int id_7f0a02e6 = 2131362534;
  
  public static int id_7f0a0360 = 2131362656;
  
  public static int id_7f0a0394 = 2131362708;
  
  /**
   * 0x03da is 3 × 256 + 13 × 16 + 10 = 986, so the value is 2131361792 + 986 = 2131362778. That is
   * 7 above id_7f0a03d3, matching the hex step from d3 to da.
   */
  public static int id_7f0a03da = 2131362778;
  
  public static int id_7f0a0439 = 2131362873;
  
  public static int id_7f0a04e7 = 2131363047;
  
  public static int id_7f0a053e = 2131363134;
  
  public static int id_7f0a05a1 = 2131363233;
  
  public static int id_7f0a05e1 = 2131363297;
  
  public static int id_7f0a0615 = 2131363349;
  
  public static int id_7f0a0677 = 2131363447;
  
  public static int id_7f0a0714 = 2131363604;
  
  public static int id_7f0a075c = 2131363676;
  
  /**
   * For this field and the others sharing the 7f0a prefix, value >>> 16 is 32522, which is 0x7f0a.
   * The low 16 bits carry the part that varies. Here it is 0x0067 = 103, giving 2131361792 + 103 =
   * 2131361895.
   */
  public static int id_7f0a0067 = 2131361895;
  
  public static int id_7f0a00ca = 2131361994;
  
  public static int id_7f0a0129 = 2131362089;
  
  public static int id_7f0a016f = 2131362159;
  
  public static int id_7f0a01da = 2131362266;
  
  public static int id_7f0a023b = 2131362363;
  
  public static int id_7f0a0279 = 2131362425;
  
  public static int id_7f0a02ad = 2131362477;
  
  public static int id_7f0a02ec = 2131362540;
  
  public static int id_7f0a0361 = 2131362657;
  
  public static int id_7f0a0395 = 2131362709;
  
  public static int id_7f0a03dc = 2131362780;
  
  public static int id_7f0a043a = 2131362874;
  
  public static int id_7f0a04e8 = 2131363048;
  
  public static int id_7f0a053f = 2131363135;
  
  public static int id_7f0a05a3 = 2131363235;
  
  public static int id_7f0a05e2 = 2131363298;
  
  public static int id_7f0a0616 = 2131363350;
  
  public static int id_7f0a0678 = 2131363448;
  
  public static int id_7f0a0715 = 2131363605;
  
  public static int id_7f0a075d = 2131363677;
  
  public static int id_7f0a0068 = 2131361896;
  
  public static int id_7f0a00cb = 2131361995;
  
  public static int id_7f0a012a = 2131362090;
  
  /**
   * 0x0178 is 256 + 7 × 16 + 8 = 376, and 2131361792 + 376 = 2131362168. The values are plain ints
   * with no link to any resource table here, so a lookup with this value depends on the runtime's
   * ids using the same number.
   */
  public static int id_7f0a0178 = 2131362168;
  
  public static int id_7f0a01db = 2131362267;
  
  public static int id_7f0a023c = 2131362364;
  
  public static int id_7f0a027a = 2131362426;
  
  public static int id_7f0a02ae = 2131362478;
  
  public static int id_7f0a02ef = 2131362543;
  
  public static int id_7f0a0362 = 2131362658;
  
  public static int id_7f0a0396 = 2131362710;
  
  public static int id_7f0a03de = 2131362782;
  
  public static int id_7f0a043b = 2131362875;
  
  public static int id_7f0a04ea = 2131363050;
  
  public static int id_7f0a0542 = 2131363138;
  
  public static int id_7f0a05a4 = 2131363236;
  
  public static int id_7f0a05e3 = 2131363299;
  
  public static int id_7f0a0617 = 2131363351;
  
  public static int id_7f0a0679 = 2131363449;
  
  public static int id_7f0a0716 = 2131363606;
  
  public static int id_7f0a075e = 2131363678;
  
  public static int id_7f0a006a = 2131361898;
  
  public static int id_7f0a00d7 = 2131362007;
  
  /**
   * 0x012b is 256 + 43 = 299, so the value is 2131362091. That is four above id_7f0a0127
   * (2131362087), just as 2b is four above 27 in hex.
   */
  public static int id_7f0a012b = 2131362091;
  
  public static int id_7f0a017a = 2131362170;
  
  public static int id_7f0a01dd = 2131362269;
  
  public static int id_7f0a023e = 2131362366;
  
  public static int id_7f0a027b = 2131362427;
  
  public static int id_7f0a02af = 2131362479;
  
  public static int id_7f0a02f0 = 2131362544;
  
  public static int id_7f0a0363 = 2131362659;
  
  public static int id_7f0a0397 = 2131362711;
  
  public static int id_7f0a03df = 2131362783;
  
  public static int id_7f0a043c = 2131362876;
  
  public static int id_7f0a04ec = 2131363052;
  
  public static int id_7f0a0543 = 2131363139;
  
  public static int id_7f0a05a5 = 2131363237;
  
  public static int id_7f0a05e4 = 2131363300;
  
  public static int id_7f0a0618 = 2131363352;
  
  public static int id_7f0a067a = 2131363450;
  
  public static int id_7f0a0717 = 2131363607;
  
  /**
   * 0x0760 is 1792 + 96 = 1888, giving 2131363680. The largest number a 7f0a name could spell is
   * 2131361792 + 65535 = 2131427327, still below Integer.MAX_VALUE of 2147483647. So every field
   * with this prefix holds a positive int, and comparing, sorting or printing these values needs
   * no sign handling.
   */
  public static int id_7f0a0760 = 2131363680;
  
  public static int id_7f0a006c = 2131361900;
  
  public static int id_7f0a00d9 = 2131362009;
  
  public static int id_7f0a012e = 2131362094;
  
  public static int id_7f0a017b = 2131362171;
  
  public static int id_7f0a01e0 = 2131362272;
  
  public static int id_7f0a023f = 2131362367;
  
  public static int id_7f0a027c = 2131362428;
  
  public static int id_7f0a02b0 = 2131362480;
  
  public static int id_7f0a02f6 = 2131362550;
  
  public static int id_7f0a0364 = 2131362660;
  
  public static int id_7f0a0398 = 2131362712;
  
  public static int id_7f0a03e4 = 2131362788;
  
  public static int id_7f0a043d = 2131362877;
  
  public static int id_7f0a04ed = 2131363053;
  
  public static int id_7f0a0544 = 2131363140;
  
  public static int id_7f0a05a6 = 2131363238;
  
  public static int id_7f0a05e5 = 2131363301;
  
  public static int id_7f0a0619 = 2131363353;
  
  /**
   * 0x067d is 6 × 256 + 7 × 16 + 13 = 1536 + 112 + 13 = 1661, so the value is 2131361792 + 1661 =
   * 2131363453.
   */
  public static int id_7f0a067d = 2131363453;
  
  public static int id_7f0a0718 = 2131363608;
  
  public static int id_7f0a0763 = 2131363683;
  
  public static int id_7f0a006d = 2131361901;
  
  public static int id_7f0a00da = 2131362010;
  
  public static int id_7f0a012f = 2131362095;
  
  public static int id_7f0a017c = 2131362172;
  
  public static int id_7f0a01e1 = 2131362273;
  
  public static int id_7f0a0247 = 2131362375;
  
  public static int id_7f0a027d = 2131362429;
  
  public static int id_7f0a02b1 = 2131362481;
  
  /**
   * 0x0303 is 3 × 256 + 3 = 771, and 2131361792 + 771 = 2131362563. The same pair of hex digits
   * appears twice in the name, but only their positions decide the value. 03 in the high byte
   * counts 768, and 03 in the low byte counts 3.
   */
  public static int id_7f0a0303 = 2131362563;
  
  public static int id_7f0a0365 = 2131362661;
  
  public static int id_7f0a0399 = 2131362713;
  
  public static int id_7f0a03ee = 2131362798;
  
  public static int id_7f0a043e = 2131362878;
  
  public static int id_7f0a04ee = 2131363054;
  
  public static int id_7f0a0545 = 2131363141;
  
  public static int id_7f0a05a9 = 2131363241;
  
  public static int id_7f0a05e6 = 2131363302;
  
  public static int id_7f0a061a = 2131363354;
  
  public static int id_7f0a067e = 2131363454;
  
  public static int id_7f0a0719 = 2131363609;
  
  /**
   * 0x0764 is 1792 + 100 = 1892, giving 2131363684. Integer.toHexString of this value prints
   * 7f0a0764, the same text as the name after the id_ prefix. There is no leading zero to lose,
   * because the top digit is 7.
   */
  public static int id_7f0a0764 = 2131363684;
  
  public static int id_7f0a006e = 2131361902;
  
  public static int id_7f0a00dd = 2131362013;
  
  public static int id_7f0a0130 = 2131362096;
  
  public static int id_7f0a017d = 2131362173;
  
  public static int id_7f0a01e2 = 2131362274;
  
  public static int id_7f0a0248 = 2131362376;
  
  public static int id_7f0a027e = 2131362430;
  
  public static int id_7f0a02b2 = 2131362482;
  
  /**
   * 0x0310 is 768 + 16 = 784, giving 2131362576. That is 13 above id_7f0a0303's 2131362563,
   * matching hex 10 minus hex 03 = 0xd.
   */
  public static int id_7f0a0310 = 2131362576;
  
  public static int id_7f0a0366 = 2131362662;
  
  public static int id_7f0a039a = 2131362714;
  
  public static int id_7f0a03ef = 2131362799;
  
  public static int id_7f0a0441 = 2131362881;
  
  public static int id_7f0a04ef = 2131363055;
  
  public static int id_7f0a0546 = 2131363142;
  
  public static int id_7f0a05aa = 2131363242;
  
  public static int id_7f0a05e7 = 2131363303;
  
  public static int id_7f0a061b = 2131363355;
  
  public static int id_7f0a0680 = 2131363456;
  
  public static int id_7f0a071a = 2131363610;
  
  public static int id_7f0a0765 = 2131363685;
  
  public static int id_7f0a006f = 2131361903;
  
  public static int id_7f0a00df = 2131362015;
  
  public static int id_7f0a0132 = 2131362098;
  
  public static int id_7f0a017e = 2131362174;
  
  public static int id_7f0a01e4 = 2131362276;
  
  public static int id_7f0a0249 = 2131362377;
  
  public static int id_7f0a027f = 2131362431;
  
  public static int id_7f0a02b3 = 2131362483;
  
  public static int id_7f0a0311 = 2131362577;
  
  public static int id_7f0a0367 = 2131362663;
  
  public static int id_7f0a039b = 2131362715;
  
  public static int id_7f0a03f3 = 2131362803;
  
  public static int id_7f0a0443 = 2131362883;
  
  public static int id_7f0a04f0 = 2131363056;
  
  public static int id_7f0a0548 = 2131363144;
  
  public static int id_7f0a05ab = 2131363243;
  
  public static int id_7f0a05e8 = 2131363304;
  
  public static int id_7f0a061c = 2131363356;
  
  /**
   * 0x0694 is 6 × 256 + 9 × 16 + 4 = 1536 + 144 + 4 = 1684, giving 2131361792 + 1684 = 2131363476.
   */
  public static int id_7f0a0694 = 2131363476;
  
  public static int id_7f0a071b = 2131363611;
  
  public static int id_7f0a0766 = 2131363686;
  
  public static int id_7f0a0070 = 2131361904;
  
  public static int id_7f0a00e0 = 2131362016;
  
  public static int id_7f0a0133 = 2131362099;
  
  public static int id_7f0a0186 = 2131362182;
  
  public static int id_7f0a01e5 = 2131362277;
  
  public static int id_7f0a024c = 2131362380;
  
  public static int id_7f0a0280 = 2131362432;
  
  public static int id_7f0a02b4 = 2131362484;
  
  public static int id_7f0a0312 = 2131362578;
  
  public static int id_7f0a0368 = 2131362664;
  
  public static int id_7f0a039c = 2131362716;
  
  public static int id_7f0a03fa = 2131362810;
  
  public static int id_7f0a0445 = 2131362885;
  
  public static int id_7f0a04f6 = 2131363062;
  
  public static int id_7f0a0549 = 2131363145;
  
  public static int id_7f0a05ac = 2131363244;
  
  public static int id_7f0a05e9 = 2131363305;
  
  /**
   * 0x061d is 1536 + 29 = 1565, so the value is 2131363357. If a new field is added to this group,
   * compute its decimal the same way before committing. A typo in either the name or the number
   * leaves them disagreeing with no compile error.
   */
  public static int id_7f0a061d = 2131363357;
  
  public static int id_7f0a0695 = 2131363477;
  
  public static int id_7f0a071c = 2131363612;
  
  public static int id_7f0a0767 = 2131363687;
  
  public static int id_7f0a0073 = 2131361907;
  
  public static int id_7f0a00e1 = 2131362017;
  
  public static int id_7f0a0134 = 2131362100;
  
  public static int id_7f0a0188 = 2131362184;
  
  public static int id_7f0a01e7 = 2131362279;
  
  public static int id_7f0a024d = 2131362381;
  
  public static int id_7f0a0281 = 2131362433;
  
  public static int id_7f0a02b5 = 2131362485;
  
  public static int id_7f0a0313 = 2131362579;
  
  public static int id_7f0a0369 = 2131362665;
  
  public static int id_7f0a039d = 2131362717;
  
  public static int id_7f0a03fb = 2131362811;
  
  /**
   * 0x045f is 4 × 256 + 5 × 16 + 15 = 1024 + 80 + 15 = 1119, giving 2131362911.
   */
  public static int id_7f0a045f = 2131362911;
  
  public static int id_7f0a04f8 = 2131363064;
  
  public static int id_7f0a054a = 2131363146;
  
  public static int id_7f0a05ad = 2131363245;
  
  public static int id_7f0a05ea = 2131363306;
  
  public static int id_7f0a061e = 2131363358;
  
  public static int id_7f0a0697 = 2131363479;
  
  public static int id_7f0a071d = 2131363613;
  
  public static int id_7f0a0768 = 2131363688;
  
  public static int id_7f0a0074 = 2131361908;
  
  public static int id_7f0a00e4 = 2131362020;
  
  public static int id_7f0a0135 = 2131362101;
  
  public static int id_7f0a0189 = 2131362185;
  
  public static int id_7f0a01e8 = 2131362280;
  
  public static int id_7f0a024e = 2131362382;
  
  public static int id_7f0a0282 = 2131362434;
  
  public static int id_7f0a02b6 = 2131362486;
  
  public static int id_7f0a0314 = 2131362580;
  
  public static int id_7f0a036a = 2131362666;
  
  public static int id_7f0a039e = 2131362718;
  
  public static int id_7f0a03fc = 2131362812;
  
  public static int id_7f0a0460 = 2131362912;
  
  public static int id_7f0a04f9 = 2131363065;
  
  public static int id_7f0a054b = 2131363147;
  
  /**
   * 0x05ae is 5 × 256 + 174 = 1454, so the value is 2131361792 + 1454 = 2131363246. The low byte
   * ae is 10 × 16 + 14 = 174.
   */
  public static int id_7f0a05ae = 2131363246;
  
  public static int id_7f0a05eb = 2131363307;
  
  public static int id_7f0a061f = 2131363359;
  
  public static int id_7f0a0698 = 2131363480;
  
  public static int id_7f0a071e = 2131363614;
  
  public static int id_7f0a0769 = 2131363689;
  
  public static int id_7f0a0075 = 2131361909;
  
  public static int id_7f0a00e5 = 2131362021;
  
  public static int id_7f0a0136 = 2131362102;
  
  public static int id_7f0a018a = 2131362186;
  
  public static int id_7f0a01e9 = 2131362281;
  
  public static int id_7f0a024f = 2131362383;
  
  public static int id_7f0a0283 = 2131362435;
  
  public static int id_7f0a02b7 = 2131362487;
  
  public static int id_7f0a0315 = 2131362581;
  
  public static int id_7f0a036b = 2131362667;
  
  public static int id_7f0a039f = 2131362719;
  
  public static int id_7f0a03fd = 2131362813;
  
  public static int id_7f0a0469 = 2131362921;
  
  public static int id_7f0a04fd = 2131363069;
  
  public static int id_7f0a054c = 2131363148;
  
  public static int id_7f0a05b0 = 2131363248;
  
  public static int id_7f0a05ec = 2131363308;
  
  public static int id_7f0a0620 = 2131363360;
  
  public static int id_7f0a0699 = 2131363481;
  
  public static int id_7f0a071f = 2131363615;
  
  public static int id_7f0a076a = 2131363690;
  
  public static int id_7f0a0077 = 2131361911;
  
  public static int id_7f0a00e6 = 2131362022;
  
  public static int id_7f0a0137 = 2131362103;
  
  public static int id_7f0a018b = 2131362187;
  
  public static int id_7f0a01ea = 2131362282;
  
  public static int id_7f0a0250 = 2131362384;
  
  public static int id_7f0a0284 = 2131362436;
  
  public static int id_7f0a02b9 = 2131362489;
  
  public static int id_7f0a0316 = 2131362582;
  
  public static int id_7f0a036c = 2131362668;
  
  public static int id_7f0a03a0 = 2131362720;
  
  public static int id_7f0a03fe = 2131362814;
  
  public static int id_7f0a046a = 2131362922;
  
  /**
   * 0x0500 is exactly 5 × 256 = 1280, so the value is 2131361792 + 1280 = 2131363072. A low byte
   * of zero adds nothing.
   */
  public static int id_7f0a0500 = 2131363072;
  
  public static int id_7f0a054d = 2131363149;
  
  public static int id_7f0a05b4 = 2131363252;
  
  public static int id_7f0a05ed = 2131363309;
  
  public static int id_7f0a0621 = 2131363361;
  
  public static int id_7f0a069a = 2131363482;
  
  public static int id_7f0a0720 = 2131363616;
  
  public static int id_7f0a076b = 2131363691;
  
  public static int id_7f0a0078 = 2131361912;
  
  public static int id_7f0a00e7 = 2131362023;
  
  public static int id_7f0a0138 = 2131362104;
  
  public static int id_7f0a018f = 2131362191;
  
  public static int id_7f0a01ed = 2131362285;
  
  public static int id_7f0a0251 = 2131362385;
  
  public static int id_7f0a0285 = 2131362437;
  
  public static int id_7f0a02ba = 2131362490;
  
  public static int id_7f0a0317 = 2131362583;
  
  public static int id_7f0a036d = 2131362669;
  
  public static int id_7f0a03a1 = 2131362721;
  
  public static int id_7f0a03ff = 2131362815;
  
  public static int id_7f0a046b = 2131362923;
  
  public static int id_7f0a0502 = 2131363074;
  
  public static int id_7f0a054e = 2131363150;
  
  public static int id_7f0a05b6 = 2131363254;
  
  public static int id_7f0a05ee = 2131363310;
  
  public static int id_7f0a0622 = 2131363362;
  
  public static int id_7f0a069b = 2131363483;
  
  public static int id_7f0a0721 = 2131363617;
  
  public static int id_7f0a076c = 2131363692;
  
  /**
   * 0x0081 is 8 × 16 + 1 = 129, giving 2131361921. Small low parts like this one sit near the
   * start of each run, because every run climbs from a low value upward.
   */
  public static int id_7f0a0081 = 2131361921;
  
  public static int id_7f0a00e8 = 2131362024;
  
  public static int id_7f0a0139 = 2131362105;
  
  public static int id_7f0a0191 = 2131362193;
  
  public static int id_7f0a01f3 = 2131362291;
  
  public static int id_7f0a0252 = 2131362386;
  
  public static int id_7f0a0286 = 2131362438;
  
  public static int id_7f0a02bb = 2131362491;
  
  public static int id_7f0a0318 = 2131362584;
  
  public static int id_7f0a036e = 2131362670;
  
  public static int id_7f0a03a2 = 2131362722;
  
  /**
   * 0x0400 is 1024, so this value is exactly 1024 above the 2131361792 base: 2131362816.
   */
  public static int id_7f0a0400 = 2131362816;
  
  public static int id_7f0a046c = 2131362924;
  
  public static int id_7f0a0505 = 2131363077;
  
  public static int id_7f0a054f = 2131363151;
  
  public static int id_7f0a05b7 = 2131363255;
  
  public static int id_7f0a05ef = 2131363311;
  
  public static int id_7f0a0623 = 2131363363;
  
  public static int id_7f0a069c = 2131363484;
  
  public static int id_7f0a0722 = 2131363618;
  
  public static int id_7f0a076d = 2131363693;
  
  public static int id_7f0a0082 = 2131361922;
  
  public static int id_7f0a00e9 = 2131362025;
  
  public static int id_7f0a013a = 2131362106;
  
  public static int id_7f0a0193 = 2131362195;
  
  public static int id_7f0a01f5 = 2131362293;
  
  public static int id_7f0a0253 = 2131362387;
  
  public static int id_7f0a0287 = 2131362439;
  
  public static int id_7f0a02bc = 2131362492;
  
  public static int id_7f0a0319 = 2131362585;
  
  public static int id_7f0a036f = 2131362671;
  
  /**
   * 0x03a4 is 768 + 164 = 932, giving 2131362724. The low byte a4 is 10 × 16 + 4 = 164.
   */
  public static int id_7f0a03a4 = 2131362724;
  
  public static int id_7f0a0401 = 2131362817;
  
  public static int id_7f0a046d = 2131362925;
  
  public static int id_7f0a0506 = 2131363078;
  
  public static int id_7f0a0552 = 2131363154;
  
  public static int id_7f0a05bc = 2131363260;
  
  public static int id_7f0a05f0 = 2131363312;
  
  public static int id_7f0a0624 = 2131363364;
  
  public static int id_7f0a069d = 2131363485;
  
  public static int id_7f0a0723 = 2131363619;
  
  public static int id_7f0a076e = 2131363694;
  
  public static int id_7f0a0083 = 2131361923;
  
  public static int id_7f0a00f3 = 2131362035;
  
  public static int id_7f0a013b = 2131362107;
  
  public static int id_7f0a0194 = 2131362196;
  
  public static int id_7f0a01f6 = 2131362294;
  
  public static int id_7f0a0254 = 2131362388;
  
  public static int id_7f0a0288 = 2131362440;
  
  public static int id_7f0a02bd = 2131362493;
  
  public static int id_7f0a031d = 2131362589;
  
  public static int id_7f0a0370 = 2131362672;
  
  public static int id_7f0a03a5 = 2131362725;
  
  public static int id_7f0a0402 = 2131362818;
  
  public static int id_7f0a046e = 2131362926;
  
  public static int id_7f0a0507 = 2131363079;
  
  public static int id_7f0a0553 = 2131363155;
  
  public static int id_7f0a05bd = 2131363261;
  
  public static int id_7f0a05f1 = 2131363313;
  
  public static int id_7f0a0625 = 2131363365;
  
  public static int id_7f0a069e = 2131363486;
  
  public static int id_7f0a0724 = 2131363620;
  
  public static int id_7f0a076f = 2131363695;
  
  public static int id_7f0a0084 = 2131361924;
  
  public static int id_7f0a00f4 = 2131362036;
  
  public static int id_7f0a013c = 2131362108;
  
  public static int id_7f0a0195 = 2131362197;
  
  /**
   * 0x01ff is 256 + 255 = 511, giving 2131362303. Its hex neighbour 0x0200 appears a few
   * declarations later with 2131362304.
   */
  public static int id_7f0a01ff = 2131362303;
  
  public static int id_7f0a0255 = 2131362389;
  
  public static int id_7f0a0289 = 2131362441;
  
  public static int id_7f0a02c1 = 2131362497;
  
  public static int id_7f0a031f = 2131362591;
  
  public static int id_7f0a0371 = 2131362673;
  
  public static int id_7f0a03a6 = 2131362726;
  
  public static int id_7f0a0403 = 2131362819;
  
  public static int id_7f0a0471 = 2131362929;
  
  public static int id_7f0a0508 = 2131363080;
  
  public static int id_7f0a0555 = 2131363157;
  
  public static int id_7f0a05be = 2131363262;
  
  public static int id_7f0a05f2 = 2131363314;
  
  public static int id_7f0a0626 = 2131363366;
  
  public static int id_7f0a069f = 2131363487;
  
  public static int id_7f0a0725 = 2131363621;
  
  public static int id_7f0a0770 = 2131363696;
  
  public static int id_7f0a0085 = 2131361925;
  
  public static int id_7f0a00f7 = 2131362039;
  
  public static int id_7f0a013d = 2131362109;
  
  public static int id_7f0a0196 = 2131362198;
  
  /**
   * Across the hex carry from 01ff to 0200, the decimal value rises by exactly one, from
   * 2131362303 to 2131362304. 0x0200 is 512, and 2131361792 + 512 = 2131362304.
   */
  public static int id_7f0a0200 = 2131362304;
  
  public static int id_7f0a0256 = 2131362390;
  
  public static int id_7f0a028a = 2131362442;
  
  public static int id_7f0a02c2 = 2131362498;
  
  public static int id_7f0a0320 = 2131362592;
  
  public static int id_7f0a0372 = 2131362674;
  
  public static int id_7f0a03a7 = 2131362727;
  
  public static int id_7f0a0404 = 2131362820;
  
  public static int id_7f0a0472 = 2131362930;
  
  public static int id_7f0a0509 = 2131363081;
  
  public static int id_7f0a0557 = 2131363159;
  
  public static int id_7f0a05bf = 2131363263;
  
  public static int id_7f0a05f3 = 2131363315;
  
  public static int id_7f0a0627 = 2131363367;
  
  public static int id_7f0a06a6 = 2131363494;
  
  public static int id_7f0a0727 = 2131363623;
  
  public static int id_7f0a0771 = 2131363697;
  
  public static int id_7f0a0086 = 2131361926;
  
  /**
   * 0x00ff is 255, giving 2131362047. The next hex number, 0x0100, is declared one run later and
   * holds 2131362048.
   */
  public static int id_7f0a00ff = 2131362047;
  
  public static int id_7f0a013e = 2131362110;
  
  public static int id_7f0a0197 = 2131362199;
  
  public static int id_7f0a0203 = 2131362307;
  
  public static int id_7f0a0257 = 2131362391;
  
  public static int id_7f0a028b = 2131362443;
  
  public static int id_7f0a02c3 = 2131362499;
  
  public static int id_7f0a0321 = 2131362593;
  
  public static int id_7f0a0373 = 2131362675;
  
  public static int id_7f0a03a8 = 2131362728;
  
  public static int id_7f0a0407 = 2131362823;
  
  public static int id_7f0a0473 = 2131362931;
  
  public static int id_7f0a050a = 2131363082;
  
  public static int id_7f0a0558 = 2131363160;
  
  public static int id_7f0a05c0 = 2131363264;
  
  public static int id_7f0a05f4 = 2131363316;
  
  public static int id_7f0a0628 = 2131363368;
  
  public static int id_7f0a06a7 = 2131363495;
  
  public static int id_7f0a0728 = 2131363624;
  
  public static int id_7f0a0772 = 2131363698;
  
  public static int id_7f0a0089 = 2131361929;
  
  /**
   * 0x0100 is 256, so the value is 2131361792 + 256 = 2131362048. That is one more than
   * id_7f0a00ff, even though the high byte of the low part changes from 00 to 01.
   */
  public static int id_7f0a0100 = 2131362048;
  
  public static int id_7f0a013f = 2131362111;
  
  public static int id_7f0a0198 = 2131362200;
  
  public static int id_7f0a0208 = 2131362312;
  
  /**
   * 0x0258 is 512 + 88 = 600, giving 2131362392. Round decimal low parts like 600 have no special
   * meaning. They come out of the hex arithmetic like any other.
   */
  public static int id_7f0a0258 = 2131362392;
  
  public static int id_7f0a028c = 2131362444;
  
  public static int id_7f0a02c4 = 2131362500;
  
  public static int id_7f0a0322 = 2131362594;
  
  public static int id_7f0a0374 = 2131362676;
  
  public static int id_7f0a03a9 = 2131362729;
  
  public static int id_7f0a0408 = 2131362824;
  
  public static int id_7f0a0474 = 2131362932;
  
  public static int id_7f0a0511 = 2131363089;
  
  public static int id_7f0a0559 = 2131363161;
  
  public static int id_7f0a05c1 = 2131363265;
  
  public static int id_7f0a05f5 = 2131363317;
  
  public static int id_7f0a0629 = 2131363369;
  
  public static int id_7f0a06a8 = 2131363496;
  
  public static int id_7f0a0729 = 2131363625;
  
  public static int id_7f0a0775 = 2131363701;
  
  public static int id_7f0a008a = 2131361930;
  
  public static int id_7f0a0101 = 2131362049;
  
  public static int id_7f0a0140 = 2131362112;
  
  public static int id_7f0a0199 = 2131362201;
  
  public static int id_7f0a0209 = 2131362313;
  
  public static int id_7f0a0259 = 2131362393;
  
  public static int id_7f0a028d = 2131362445;
  
  public static int id_7f0a02c6 = 2131362502;
  
  public static int id_7f0a032a = 2131362602;
  
  public static int id_7f0a0375 = 2131362677;
  
  public static int id_7f0a03aa = 2131362730;
  
  public static int id_7f0a0409 = 2131362825;
  
  public static int id_7f0a047c = 2131362940;
  
  public static int id_7f0a0512 = 2131363090;
  
  public static int id_7f0a055a = 2131363162;
  
  public static int id_7f0a05c2 = 2131363266;
  
  public static int id_7f0a05f6 = 2131363318;
  
  public static int id_7f0a062a = 2131363370;
  
  public static int id_7f0a06a9 = 2131363497;
  
  public static int id_7f0a072a = 2131363626;
  
  public static int id_7f0a0776 = 2131363702;
  
  public static int id_7f0a0096 = 2131361942;
  
  public static int id_7f0a0102 = 2131362050;
  
  public static int id_7f0a0141 = 2131362113;
  
  public static int id_7f0a019a = 2131362202;
  
  public static int id_7f0a020a = 2131362314;
  
  public static int id_7f0a025a = 2131362394;
  
  public static int id_7f0a028e = 2131362446;
  
  public static int id_7f0a02c7 = 2131362503;
  
  public static int id_7f0a032b = 2131362603;
  
  public static int id_7f0a0376 = 2131362678;
  
  public static int id_7f0a03ab = 2131362731;
  
  public static int id_7f0a040a = 2131362826;
  
  /**
   * 0x0495 is 1024 + 9 × 16 + 5 = 1173, giving 2131361792 + 1173 = 2131362965.
   */
  public static int id_7f0a0495 = 2131362965;
  
  /**
   * 0x0513 is 1280 + 19 = 1299, giving 2131363091.
   */
  public static int id_7f0a0513 = 2131363091;
  
  public static int id_7f0a055f = 2131363167;
  
  public static int id_7f0a05c3 = 2131363267;
  
  public static int id_7f0a05f7 = 2131363319;
  
  public static int id_7f0a062b = 2131363371;
  
  public static int id_7f0a06aa = 2131363498;
  
  public static int id_7f0a072c = 2131363628;
  
  public static int id_7f0a0779 = 2131363705;
  
  public static int id_7f0a009c = 2131361948;
  
  public static int id_7f0a0103 = 2131362051;
  
  public static int id_7f0a0142 = 2131362114;
  
  public static int id_7f0a019b = 2131362203;
  
  public static int id_7f0a020b = 2131362315;
  
  public static int id_7f0a025b = 2131362395;
  
  public static int id_7f0a028f = 2131362447;
  
  public static int id_7f0a02c8 = 2131362504;
  
  public static int id_7f0a032d = 2131362605;
  
  public static int id_7f0a0377 = 2131362679;
  
  public static int id_7f0a03ac = 2131362732;
  
  public static int id_7f0a040b = 2131362827;
  
  public static int id_7f0a0496 = 2131362966;
  
  public static int id_7f0a0515 = 2131363093;
  
  public static int id_7f0a0560 = 2131363168;
  
  public static int id_7f0a05c4 = 2131363268;
  
  public static int id_7f0a05f8 = 2131363320;
  
  public static int id_7f0a062c = 2131363372;
  
  public static int id_7f0a06ab = 2131363499;
  
  public static int id_7f0a072d = 2131363629;
  
  public static int id_7f0a077c = 2131363708;
  
  public static int id_7f0a009d = 2131361949;
  
  public static int id_7f0a0104 = 2131362052;
  
  public static int id_7f0a0143 = 2131362115;
  
  public static int id_7f0a019c = 2131362204;
  
  public static int id_7f0a020c = 2131362316;
  
  public static int id_7f0a025c = 2131362396;
  
  public static int id_7f0a0290 = 2131362448;
  
  public static int id_7f0a02c9 = 2131362505;
  
  public static int id_7f0a032e = 2131362606;
  
  public static int id_7f0a0378 = 2131362680;
  
  public static int id_7f0a03ad = 2131362733;
  
  public static int id_7f0a040c = 2131362828;
  
  public static int id_7f0a0499 = 2131362969;
  
  public static int id_7f0a0516 = 2131363094;
  
  public static int id_7f0a0568 = 2131363176;
  
  public static int id_7f0a05c5 = 2131363269;
  
  public static int id_7f0a05f9 = 2131363321;
  
  public static int id_7f0a062d = 2131363373;
  
  public static int id_7f0a06af = 2131363503;
  
  public static int id_7f0a072e = 2131363630;
  
  public static int id_7f0a0785 = 2131363717;
  
  /**
   * 0x0001 is 1, so the value is 2131361792 + 1 = 2131361793, one above the base. From this run
   * on, a run holds 22 declarations instead of 21, so counting declarations does not give a
   * field's position in numeric order.
   */
  public static int id_7f0a0001 = 2131361793;
  
  public static int id_7f0a009e = 2131361950;
  
  public static int id_7f0a0105 = 2131362053;
  
  public static int id_7f0a0147 = 2131362119;
  
  public static int id_7f0a019d = 2131362205;
  
  public static int id_7f0a020d = 2131362317;
  
  public static int id_7f0a025d = 2131362397;
  
  public static int id_7f0a0291 = 2131362449;
  
  public static int id_7f0a02cb = 2131362507;
  
  public static int id_7f0a032f = 2131362607;
  
  public static int id_7f0a0379 = 2131362681;
  
  public static int id_7f0a03ae = 2131362734;
  
  public static int id_7f0a040d = 2131362829;
  
  public static int id_7f0a04a1 = 2131362977;
  
  public static int id_7f0a0518 = 2131363096;
  
  public static int id_7f0a0569 = 2131363177;
  
  public static int id_7f0a05c6 = 2131363270;
  
  public static int id_7f0a05fa = 2131363322;
  
  public static int id_7f0a062e = 2131363374;
  
  public static int id_7f0a06b1 = 2131363505;
  
  public static int id_7f0a072f = 2131363631;
  
  public static int id_7f0a0786 = 2131363718;
  
  /**
   * 0x000a is 10, giving 2131361802. In the hex name, digit a stands for ten, not for a separate
   * letter code.
   */
  public static int id_7f0a000a = 2131361802;
  
  public static int id_7f0a009f = 2131361951;
  
  public static int id_7f0a0106 = 2131362054;
  
  public static int id_7f0a0148 = 2131362120;
  
  public static int id_7f0a019e = 2131362206;
  
  public static int id_7f0a020e = 2131362318;
  
  public static int id_7f0a025e = 2131362398;
  
  public static int id_7f0a0292 = 2131362450;
  
  public static int id_7f0a02cc = 2131362508;
  
  public static int id_7f0a0330 = 2131362608;
  
  public static int id_7f0a037a = 2131362682;
  
  public static int id_7f0a03af = 2131362735;
  
  public static int id_7f0a040e = 2131362830;
  
  public static int id_7f0a04a5 = 2131362981;
  
  public static int id_7f0a051a = 2131363098;
  
  public static int id_7f0a056a = 2131363178;
  
  public static int id_7f0a05c7 = 2131363271;
  
  public static int id_7f0a05fb = 2131363323;
  
  public static int id_7f0a062f = 2131363375;
  
  public static int id_7f0a06b5 = 2131363509;
  
  public static int id_7f0a0730 = 2131363632;
  
  public static int id_7f0a0789 = 2131363721;
  
  /**
   * 0x000b is 11, so the value is 2131361803, one above id_7f0a000a.
   */
  public static int id_7f0a000b = 2131361803;
  
  public static int id_7f0a00a0 = 2131361952;
  
  public static int id_7f0a0107 = 2131362055;
  
  public static int id_7f0a0149 = 2131362121;
  
  public static int id_7f0a019f = 2131362207;
  
  public static int id_7f0a020f = 2131362319;
  
  /**
   * 0x025f is 512 + 95 = 607, giving 2131362399.
   */
  public static int id_7f0a025f = 2131362399;
  
  public static int id_7f0a0293 = 2131362451;
  
  public static int id_7f0a02cd = 2131362509;
  
  public static int id_7f0a0335 = 2131362613;
  
  public static int id_7f0a037b = 2131362683;
  
  public static int id_7f0a03b0 = 2131362736;
  
  public static int id_7f0a040f = 2131362831;
  
  public static int id_7f0a04af = 2131362991;
  
  public static int id_7f0a051b = 2131363099;
  
  public static int id_7f0a056f = 2131363183;
  
  public static int id_7f0a05c8 = 2131363272;
  
  public static int id_7f0a05fc = 2131363324;
  
  public static int id_7f0a0630 = 2131363376;
  
  public static int id_7f0a06b6 = 2131363510;
  
  public static int id_7f0a0731 = 2131363633;
  
  public static int id_7f0a078a = 2131363722;
  
  /**
   * 0x0011 is 16 + 1 = 17, not eleven, so the value is 2131361792 + 17 = 2131361809. Reading the
   * name's digits as decimal would give the wrong number.
   */
  public static int id_7f0a0011 = 2131361809;
  
  public static int id_7f0a00a1 = 2131361953;
  
  public static int id_7f0a0108 = 2131362056;
  
  public static int id_7f0a014a = 2131362122;
  
  public static int id_7f0a01a1 = 2131362209;
  
  public static int id_7f0a0210 = 2131362320;
  
  public static int id_7f0a0260 = 2131362400;
  
  public static int id_7f0a0294 = 2131362452;
  
  public static int id_7f0a02ce = 2131362510;
  
  public static int id_7f0a0337 = 2131362615;
  
  public static int id_7f0a037c = 2131362684;
  
  public static int id_7f0a03b1 = 2131362737;
  
  public static int id_7f0a0411 = 2131362833;
  
  public static int id_7f0a04b0 = 2131362992;
  
  public static int id_7f0a051d = 2131363101;
  
  public static int id_7f0a0570 = 2131363184;
  
  public static int id_7f0a05c9 = 2131363273;
  
  public static int id_7f0a05fd = 2131363325;
  
  public static int id_7f0a0631 = 2131363377;
  
  /**
   * 0x06e2 is 1536 + 226 = 1762, giving 2131363554. The low byte e2 is 14 × 16 + 2 = 226.
   */
  public static int id_7f0a06e2 = 2131363554;
  
  public static int id_7f0a0732 = 2131363634;
  
  public static int id_7f0a078b = 2131363723;
  
  public static int id_7f0a0015 = 2131361813;
  
  public static int id_7f0a00a9 = 2131361961;
  
  public static int id_7f0a0109 = 2131362057;
  
  public static int id_7f0a014b = 2131362123;
  
  public static int id_7f0a01a2 = 2131362210;
  
  public static int id_7f0a0211 = 2131362321;
  
  public static int id_7f0a0261 = 2131362401;
  
  public static int id_7f0a0295 = 2131362453;
  
  public static int id_7f0a02cf = 2131362511;
  
  public static int id_7f0a033a = 2131362618;
  
  public static int id_7f0a037d = 2131362685;
  
  public static int id_7f0a03b2 = 2131362738;
  
  /**
   * 0x0412 is 1024 + 18 = 1042, giving 2131362834.
   */
  public static int id_7f0a0412 = 2131362834;
  
  public static int id_7f0a04b1 = 2131362993;
  
  public static int id_7f0a051e = 2131363102;
  
  public static int id_7f0a0571 = 2131363185;
  
  public static int id_7f0a05ca = 2131363274;
  
  public static int id_7f0a05fe = 2131363326;
  
  public static int id_7f0a0632 = 2131363378;
  
  public static int id_7f0a06e3 = 2131363555;
  
  public static int id_7f0a0735 = 2131363637;
  
  public static int id_7f0a078c = 2131363724;
  
  public static int id_7f0a0016 = 2131361814;
  
  public static int id_7f0a00ac = 2131361964;
  
  public static int id_7f0a010b = 2131362059;
  
  public static int id_7f0a014c = 2131362124;
  
  public static int id_7f0a01a7 = 2131362215;
  
  public static int id_7f0a0212 = 2131362322;
  
  public static int id_7f0a0262 = 2131362402;
  
  public static int id_7f0a0296 = 2131362454;
  
  public static int id_7f0a02d0 = 2131362512;
  
  public static int id_7f0a033b = 2131362619;
  
  public static int id_7f0a037e = 2131362686;
  
  public static int id_7f0a03b3 = 2131362739;
  
  public static int id_7f0a0413 = 2131362835;
  
  public static int id_7f0a04b2 = 2131362994;
  
  public static int id_7f0a0520 = 2131363104;
  
  public static int id_7f0a0572 = 2131363186;
  
  public static int id_7f0a05cb = 2131363275;
  
  public static int id_7f0a05ff = 2131363327;
  
  public static int id_7f0a0633 = 2131363379;
  
  public static int id_7f0a06e4 = 2131363556;
  
  public static int id_7f0a0738 = 2131363640;
  
  public static int id_7f0a078d = 2131363725;
  
  public static int id_7f0a0017 = 2131361815;
  
  public static int id_7f0a00ad = 2131361965;
  
  public static int id_7f0a010c = 2131362060;
  
  public static int id_7f0a014d = 2131362125;
  
  public static int id_7f0a01a8 = 2131362216;
  
  public static int id_7f0a0213 = 2131362323;
  
  public static int id_7f0a0263 = 2131362403;
  
  public static int id_7f0a0297 = 2131362455;
  
  public static int id_7f0a02d1 = 2131362513;
  
  public static int id_7f0a033e = 2131362622;
  
  public static int id_7f0a037f = 2131362687;
  
  public static int id_7f0a03b4 = 2131362740;
  
  public static int id_7f0a0414 = 2131362836;
  
  public static int id_7f0a04b8 = 2131363000;
  
  public static int id_7f0a0521 = 2131363105;
  
  public static int id_7f0a0573 = 2131363187;
  
  public static int id_7f0a05cc = 2131363276;
  
  /**
   * 0x0600 is 6 × 256 = 1536, so the value is 2131361792 + 1536 = 2131363328.
   */
  public static int id_7f0a0600 = 2131363328;
  
  /**
   * These initial values are set once, when the class is initialized, and the JVM's initialization
   * locking makes them visible to every thread. A later assignment from one thread carries no such
   * visibility guarantee for other threads, because the fields are neither final nor volatile.
   * 0x0634 is 1536 + 52 = 1588, giving 2131363380.
   */
  public static int id_7f0a0634 = 2131363380;
  
  public static int id_7f0a06e5 = 2131363557;
  
  public static int id_7f0a0739 = 2131363641;
  
  public static int id_7f0a078e = 2131363726;
  
  public static int id_7f0a0019 = 2131361817;
  
  public static int id_7f0a00ae = 2131361966;
  
  public static int id_7f0a010f = 2131362063;
  
  public static int id_7f0a014e = 2131362126;
  
  public static int id_7f0a01af = 2131362223;
  
  public static int id_7f0a0214 = 2131362324;
  
  public static int id_7f0a0264 = 2131362404;
  
  public static int id_7f0a0298 = 2131362456;
  
  public static int id_7f0a02d2 = 2131362514;
  
  public static int id_7f0a033f = 2131362623;
  
  public static int id_7f0a0380 = 2131362688;
  
  public static int id_7f0a03b5 = 2131362741;
  
  public static int id_7f0a0415 = 2131362837;
  
  public static int id_7f0a04bc = 2131363004;
  
  public static int id_7f0a0525 = 2131363109;
  
  public static int id_7f0a0574 = 2131363188;
  
  public static int id_7f0a05cd = 2131363277;
  
  public static int id_7f0a0601 = 2131363329;
  
  public static int id_7f0a0635 = 2131363381;
  
  public static int id_7f0a06e6 = 2131363558;
  
  public static int id_7f0a073a = 2131363642;
  
  public static int id_7f0a078f = 2131363727;
  
  public static int id_7f0a001a = 2131361818;
  
  public static int id_7f0a00af = 2131361967;
  
  public static int id_7f0a0112 = 2131362066;
  
  public static int id_7f0a014f = 2131362127;
  
  public static int id_7f0a01b1 = 2131362225;
  
  public static int id_7f0a0215 = 2131362325;
  
  public static int id_7f0a0265 = 2131362405;
  
  public static int id_7f0a0299 = 2131362457;
  
  public static int id_7f0a02d3 = 2131362515;
  
  public static int id_7f0a0340 = 2131362624;
  
  public static int id_7f0a0381 = 2131362689;
  
  public static int id_7f0a03b6 = 2131362742;
  
  public static int id_7f0a0416 = 2131362838;
  
  public static int id_7f0a04bd = 2131363005;
  
  public static int id_7f0a0526 = 2131363110;
  
  public static int id_7f0a0575 = 2131363189;
  
  public static int id_7f0a05ce = 2131363278;
  
  public static int id_7f0a0602 = 2131363330;
  
  public static int id_7f0a0636 = 2131363382;
  
  public static int id_7f0a06e9 = 2131363561;
  
  public static int id_7f0a073b = 2131363643;
  
  public static int id_7f0a0790 = 2131363728;
  
  public static int id_7f0a001b = 2131361819;
  
  public static int id_7f0a00b0 = 2131361968;
  
  /**
   * 0x0113 is 256 + 19 = 275, giving 2131362067.
   */
  public static int id_7f0a0113 = 2131362067;
  
  public static int id_7f0a0150 = 2131362128;
  
  public static int id_7f0a01b3 = 2131362227;
  
  public static int id_7f0a0216 = 2131362326;
  
  public static int id_7f0a0266 = 2131362406;
  
  public static int id_7f0a029a = 2131362458;
  
  public static int id_7f0a02d4 = 2131362516;
  
  public static int id_7f0a0341 = 2131362625;
  
  public static int id_7f0a0382 = 2131362690;
  
  public static int id_7f0a03b7 = 2131362743;
  
  public static int id_7f0a0417 = 2131362839;
  
  public static int id_7f0a04be = 2131363006;
  
  public static int id_7f0a0527 = 2131363111;
  
  public static int id_7f0a0576 = 2131363190;
  
  public static int id_7f0a05cf = 2131363279;
  
  public static int id_7f0a0603 = 2131363331;
  
  /**
   * 0x0638 is 1536 + 56 = 1592, giving 2131363384.
   */
  public static int id_7f0a0638 = 2131363384;
  
  public static int id_7f0a06ea = 2131363562;
  
  public static int id_7f0a073c = 2131363644;
  
  public static int id_7f0a0791 = 2131363729;
  
  public static int id_7f0a001c = 2131361820;
  
  public static int id_7f0a00b1 = 2131361969;
  
  public static int id_7f0a0114 = 2131362068;
  
  public static int id_7f0a0151 = 2131362129;
  
  public static int id_7f0a01b8 = 2131362232;
  
  public static int id_7f0a0217 = 2131362327;
  
  public static int id_7f0a0267 = 2131362407;
  
  public static int id_7f0a029b = 2131362459;
  
  public static int id_7f0a02d5 = 2131362517;
  
  public static int id_7f0a0342 = 2131362626;
  
  public static int id_7f0a0383 = 2131362691;
  
  public static int id_7f0a03b8 = 2131362744;
  
  public static int id_7f0a0418 = 2131362840;
  
  public static int id_7f0a04c0 = 2131363008;
  
  public static int id_7f0a0528 = 2131363112;
  
  public static int id_7f0a0577 = 2131363191;
  
  public static int id_7f0a05d0 = 2131363280;
  
  public static int id_7f0a0604 = 2131363332;
  
  public static int id_7f0a0639 = 2131363385;
  
  public static int id_7f0a06eb = 2131363563;
  
  public static int id_7f0a073d = 2131363645;
  
  public static int id_7f0a0792 = 2131363730;
  
  public static int id_7f0a001d = 2131361821;
  
  public static int id_7f0a00b2 = 2131361970;
  
  public static int id_7f0a0116 = 2131362070;
  
  public static int id_7f0a0153 = 2131362131;
  
  public static int id_7f0a01ba = 2131362234;
  
  public static int id_7f0a0218 = 2131362328;
  
  public static int id_7f0a0268 = 2131362408;
  
  public static int id_7f0a029c = 2131362460;
  
  /**
   * 0x02d6 is 512 + 214 = 726, giving 2131362518. The low byte d6 is 13 × 16 + 6 = 214.
   */
  public static int id_7f0a02d6 = 2131362518;
  
  public static int id_7f0a0345 = 2131362629;
  
  public static int id_7f0a0384 = 2131362692;
  
  public static int id_7f0a03b9 = 2131362745;
  
  public static int id_7f0a041a = 2131362842;
  
  public static int id_7f0a04c1 = 2131363009;
  
  public static int id_7f0a0529 = 2131363113;
  
  public static int id_7f0a0579 = 2131363193;
  
  public static int id_7f0a05d1 = 2131363281;
  
  public static int id_7f0a0605 = 2131363333;
  
  public static int id_7f0a063a = 2131363386;
  
  public static int id_7f0a06ed = 2131363565;
  
  public static int id_7f0a073e = 2131363646;
  
  public static int id_7f0a0793 = 2131363731;
  
  public static int id_7f0a001e = 2131361822;
  
  public static int id_7f0a00b4 = 2131361972;
  
  public static int id_7f0a0117 = 2131362071;
  
  public static int id_7f0a0154 = 2131362132;
  
  public static int id_7f0a01bb = 2131362235;
  
  public static int id_7f0a0219 = 2131362329;
  
  public static int id_7f0a0269 = 2131362409;
  
  public static int id_7f0a029d = 2131362461;
  
  public static int id_7f0a02d7 = 2131362519;
  
  public static int id_7f0a0347 = 2131362631;
  
  public static int id_7f0a0385 = 2131362693;
  
  public static int id_7f0a03ba = 2131362746;
  
  public static int id_7f0a041f = 2131362847;
  
  public static int id_7f0a04c2 = 2131363010;
  
  public static int id_7f0a052b = 2131363115;
  
  public static int id_7f0a057b = 2131363195;
  
  public static int id_7f0a05d2 = 2131363282;
  
  public static int id_7f0a0606 = 2131363334;
  
  /**
   * 0x0641 is 1536 + 65 = 1601, giving 2131363393.
   */
  public static int id_7f0a0641 = 2131363393;
  
  public static int id_7f0a06ef = 2131363567;
  
  public static int id_7f0a0740 = 2131363648;
  
  public static int id_7f0a0796 = 2131363734;
  
  public static int id_7f0a001f = 2131361823;
  
  public static int id_7f0a00b7 = 2131361975;
  
  public static int id_7f0a0118 = 2131362072;
  
  public static int id_7f0a0157 = 2131362135;
  
  public static int id_7f0a01c0 = 2131362240;
  
  public static int id_7f0a021a = 2131362330;
  
  public static int id_7f0a026a = 2131362410;
  
  public static int id_7f0a029e = 2131362462;
  
  public static int id_7f0a02d8 = 2131362520;
  
  public static int id_7f0a034e = 2131362638;
  
  public static int id_7f0a0386 = 2131362694;
  
  public static int id_7f0a03bb = 2131362747;
  
  public static int id_7f0a0420 = 2131362848;
  
  public static int id_7f0a04c3 = 2131363011;
  
  /**
   * 0x052c is 1280 + 44 = 1324, giving 2131363116.
   */
  public static int id_7f0a052c = 2131363116;
  
  public static int id_7f0a0582 = 2131363202;
  
  public static int id_7f0a05d3 = 2131363283;
  
  public static int id_7f0a0607 = 2131363335;
  
  public static int id_7f0a0642 = 2131363394;
  
  public static int id_7f0a06f2 = 2131363570;
  
  public static int id_7f0a0741 = 2131363649;
  
  public static int id_7f0a0797 = 2131363735;
  
  public static int id_7f0a0021 = 2131361825;
  
  public static int id_7f0a00b8 = 2131361976;
  
  public static int id_7f0a0119 = 2131362073;
  
  public static int id_7f0a0158 = 2131362136;
  
  public static int id_7f0a01c3 = 2131362243;
  
  public static int id_7f0a021b = 2131362331;
  
  public static int id_7f0a026b = 2131362411;
  
  public static int id_7f0a029f = 2131362463;
  
  public static int id_7f0a02d9 = 2131362521;
  
  public static int id_7f0a0351 = 2131362641;
  
  public static int id_7f0a0387 = 2131362695;
  
  public static int id_7f0a03bc = 2131362748;
  
  public static int id_7f0a0421 = 2131362849;
  
  public static int id_7f0a04c5 = 2131363013;
  
  public static int id_7f0a052d = 2131363117;
  
  public static int id_7f0a0584 = 2131363204;
  
  public static int id_7f0a05d4 = 2131363284;
  
  public static int id_7f0a0608 = 2131363336;
  
  /**
   * 0x064c is 1536 + 76 = 1612, giving 2131363404. That is 11 above id_7f0a0641, matching hex 4c
   * minus 41 = 0xb.
   */
  public static int id_7f0a064c = 2131363404;
  
  public static int id_7f0a06f3 = 2131363571;
  
  public static int id_7f0a0745 = 2131363653;
  
  public static int id_7f0a0798 = 2131363736;
  
  public static int id_7f0a0022 = 2131361826;
  
  public static int id_7f0a00b9 = 2131361977;
  
  public static int id_7f0a011a = 2131362074;
  
  public static int id_7f0a015a = 2131362138;
  
  public static int id_7f0a01c4 = 2131362244;
  
  public static int id_7f0a0225 = 2131362341;
  
  public static int id_7f0a026c = 2131362412;
  
  public static int id_7f0a02a0 = 2131362464;
  
  public static int id_7f0a02da = 2131362522;
  
  public static int id_7f0a0354 = 2131362644;
  
  public static int id_7f0a0388 = 2131362696;
  
  public static int id_7f0a03bd = 2131362749;
  
  public static int id_7f0a0424 = 2131362852;
  
  public static int id_7f0a04c6 = 2131363014;
  
  public static int id_7f0a052e = 2131363118;
  
  public static int id_7f0a0585 = 2131363205;
  
  public static int id_7f0a05d5 = 2131363285;
  
  public static int id_7f0a0609 = 2131363337;
  
  public static int id_7f0a064d = 2131363405;
  
  public static int id_7f0a06fa = 2131363578;
  
  /**
   * 0x0746 is 1792 + 70 = 1862, giving 2131363654.
   */
  public static int id_7f0a0746 = 2131363654;
  
  public static int id_7f0a0799 = 2131363737;
  
  public static int id_7f0a0023 = 2131361827;
  
  public static int id_7f0a00ba = 2131361978;
  
  public static int id_7f0a011b = 2131362075;
  
  public static int id_7f0a015b = 2131362139;
  
  public static int id_7f0a01c7 = 2131362247;
  
  public static int id_7f0a0226 = 2131362342;
  
  public static int id_7f0a026d = 2131362413;
  
  public static int id_7f0a02a1 = 2131362465;
  
  public static int id_7f0a02db = 2131362523;
  
  public static int id_7f0a0355 = 2131362645;
  
  public static int id_7f0a0389 = 2131362697;
  
  public static int id_7f0a03be = 2131362750;
  
  public static int id_7f0a0425 = 2131362853;
  
  public static int id_7f0a04c8 = 2131363016;
  
  public static int id_7f0a052f = 2131363119;
  
  public static int id_7f0a058a = 2131363210;
  
  public static int id_7f0a05d6 = 2131363286;
  
  public static int id_7f0a060a = 2131363338;
  
  /**
   * 0x0662 is 1536 + 98 = 1634, giving 2131361792 + 1634 = 2131363426.
   */
  public static int id_7f0a0662 = 2131363426;
  
  public static int id_7f0a06fb = 2131363579;
  
  public static int id_7f0a0747 = 2131363655;
  
  public static int id_7f0a079d = 2131363741;
  
  public static int id_7f0a0024 = 2131361828;
  
  public static int id_7f0a00bc = 2131361980;
  
  public static int id_7f0a011c = 2131362076;
  
  public static int id_7f0a015c = 2131362140;
  
  public static int id_7f0a01ca = 2131362250;
  
  public static int id_7f0a0227 = 2131362343;
  
  public static int id_7f0a026e = 2131362414;
  
  public static int id_7f0a02a2 = 2131362466;
  
  public static int id_7f0a02dc = 2131362524;
  
  public static int id_7f0a0356 = 2131362646;
  
  public static int id_7f0a038a = 2131362698;
  
  public static int id_7f0a03bf = 2131362751;
  
  public static int id_7f0a0426 = 2131362854;
  
  public static int id_7f0a04d7 = 2131363031;
  
  public static int id_7f0a0530 = 2131363120;
  
  public static int id_7f0a058b = 2131363211;
  
  public static int id_7f0a05d7 = 2131363287;
  
  public static int id_7f0a060b = 2131363339;
  
  public static int id_7f0a0664 = 2131363428;
  
  public static int id_7f0a06fc = 2131363580;
  
  public static int id_7f0a0748 = 2131363656;
  
  /**
   * 0x07a8 is 1792 + 168 = 1960, giving 2131363752. The low byte a8 is 10 × 16 + 8 = 168.
   */
  public static int id_7f0a07a8 = 2131363752;
  
  public static int id_7f0a0025 = 2131361829;
  
  public static int id_7f0a00bd = 2131361981;
  
  public static int id_7f0a011d = 2131362077;
  
  public static int id_7f0a015d = 2131362141;
  
  public static int id_7f0a01cb = 2131362251;
  
  public static int id_7f0a0228 = 2131362344;
  
  public static int id_7f0a026f = 2131362415;
  
  public static int id_7f0a02a3 = 2131362467;
  
  public static int id_7f0a02dd = 2131362525;
  
  public static int id_7f0a0357 = 2131362647;
  
  public static int id_7f0a038b = 2131362699;
  
  public static int id_7f0a03c3 = 2131362755;
  
  public static int id_7f0a0427 = 2131362855;
  
  public static int id_7f0a04d8 = 2131363032;
  
  public static int id_7f0a0531 = 2131363121;
  
  public static int id_7f0a058d = 2131363213;
  
  public static int id_7f0a05d8 = 2131363288;
  
  public static int id_7f0a060c = 2131363340;
  
  public static int id_7f0a0665 = 2131363429;
  
  public static int id_7f0a06fd = 2131363581;
  
  /**
   * 0x0750 is 1792 + 80 = 1872, giving 2131363664. This run ends here with 21 declarations, and
   * the next one restarts at 0x0026.
   */
  public static int id_7f0a0750 = 2131363664;
  
  public static int id_7f0a0026 = 2131361830;
  
  public static int id_7f0a00be = 2131361982;
  
  public static int id_7f0a011e = 2131362078;
  
  public static int id_7f0a015e = 2131362142;
  
  public static int id_7f0a01cc = 2131362252;
  
  public static int id_7f0a022a = 2131362346;
  
  public static int id_7f0a0270 = 2131362416;
  
  public static int id_7f0a02a4 = 2131362468;
  
  /**
   * 0x02de is 512 + 222 = 734, giving 2131362526.
   */
  public static int id_7f0a02de = 2131362526;
  
  public static int id_7f0a0358 = 2131362648;
  
  public static int id_7f0a038c = 2131362700;
  
  public static int id_7f0a03c4 = 2131362756;
  
  public static int id_7f0a0428 = 2131362856;
  
  public static int id_7f0a04d9 = 2131363033;
  
  public static int id_7f0a0533 = 2131363123;
  
  public static int id_7f0a058e = 2131363214;
  
  public static int id_7f0a05d9 = 2131363289;
  
  public static int id_7f0a060d = 2131363341;
  
  public static int id_7f0a0666 = 2131363430;
  
  public static int id_7f0a06ff = 2131363583;
  
  public static int id_7f0a0751 = 2131363665;
  
  public static int id_7f0a0028 = 2131361832;
  
  public static int id_7f0a00bf = 2131361983;
  
  public static int id_7f0a011f = 2131362079;
  
  public static int id_7f0a015f = 2131362143;
  
  public static int id_7f0a01cd = 2131362253;
  
  public static int id_7f0a022b = 2131362347;
  
  public static int id_7f0a0271 = 2131362417;
  
  public static int id_7f0a02a5 = 2131362469;
  
  public static int id_7f0a02df = 2131362527;
  
  public static int id_7f0a0359 = 2131362649;
  
  public static int id_7f0a038d = 2131362701;
  
  public static int id_7f0a03ca = 2131362762;
  
  public static int id_7f0a042a = 2131362858;
  
  public static int id_7f0a04db = 2131363035;
  
  public static int id_7f0a0534 = 2131363124;
  
  public static int id_7f0a0592 = 2131363218;
  
  public static int id_7f0a05da = 2131363290;
  
  public static int id_7f0a060e = 2131363342;
  
  public static int id_7f0a0667 = 2131363431;
  
  public static int id_7f0a0700 = 2131363584;
  
  public static int id_7f0a0752 = 2131363666;
  
  /**
   * 0x004a is 74, giving 2131361866, five below id_7f0a004f's 2131361871.
   */
  public static int id_7f0a004a = 2131361866;
  
  public static int id_7f0a00c0 = 2131361984;
  
  public static int id_7f0a0121 = 2131362081;
  
  public static int id_7f0a0160 = 2131362144;
  
  public static int id_7f0a01ce = 2131362254;
  
  public static int id_7f0a022c = 2131362348;
  
  public static int id_7f0a0272 = 2131362418;
  
  public static int id_7f0a02a6 = 2131362470;
  
  public static int id_7f0a02e0 = 2131362528;
  
  public static int id_7f0a035a = 2131362650;
  
  public static int id_7f0a038e = 2131362702;
  
  public static int id_7f0a03cb = 2131362763;
  
  public static int id_7f0a042f = 2131362863;
  
  public static int id_7f0a04dd = 2131363037;
  
  public static int id_7f0a0536 = 2131363126;
  
  public static int id_7f0a0596 = 2131363222;
  
  public static int id_7f0a05db = 2131363291;
  
  public static int id_7f0a060f = 2131363343;
  
  public static int id_7f0a066d = 2131363437;
  
  public static int id_7f0a0701 = 2131363585;
  
  public static int id_7f0a0753 = 2131363667;
  
  public static int id_7f0a004b = 2131361867;
  
  public static int id_7f0a00c1 = 2131361985;
  
  public static int id_7f0a0122 = 2131362082;
  
  public static int id_7f0a0161 = 2131362145;
  
  public static int id_7f0a01cf = 2131362255;
  
  public static int id_7f0a022d = 2131362349;
  
  public static int id_7f0a0273 = 2131362419;
  
  public static int id_7f0a02a7 = 2131362471;
  
  public static int id_7f0a02e1 = 2131362529;
  
  public static int id_7f0a035b = 2131362651;
  
  public static int id_7f0a038f = 2131362703;
  
  public static int id_7f0a03ce = 2131362766;
  
  public static int id_7f0a0430 = 2131362864;
  
  public static int id_7f0a04de = 2131363038;
  
  public static int id_7f0a0537 = 2131363127;
  
  public static int id_7f0a0599 = 2131363225;
  
  public static int id_7f0a05dc = 2131363292;
  
  public static int id_7f0a0610 = 2131363344;
  
  public static int id_7f0a066e = 2131363438;
  
  public static int id_7f0a0703 = 2131363587;
  
  /**
   * 0x0754 is 1792 + 84 = 1876, giving 2131363668.
   */
  public static int id_7f0a0754 = 2131363668;
  
  public static int id_7f0a004c = 2131361868;
  
  public static int id_7f0a00c2 = 2131361986;
  
  public static int id_7f0a0123 = 2131362083;
  
  public static int id_7f0a0162 = 2131362146;
  
  public static int id_7f0a01d4 = 2131362260;
  
  public static int id_7f0a022e = 2131362350;
  
  public static int id_7f0a0274 = 2131362420;
  
  public static int id_7f0a02a8 = 2131362472;
  
  public static int id_7f0a02e2 = 2131362530;
  
  public static int id_7f0a035c = 2131362652;
  
  public static int id_7f0a0390 = 2131362704;
  
  public static int id_7f0a03d0 = 2131362768;
  
  public static int id_7f0a0435 = 2131362869;
  
  public static int id_7f0a04e0 = 2131363040;
  
  public static int id_7f0a0538 = 2131363128;
  
  public static int id_7f0a059a = 2131363226;
  
  public static int id_7f0a05dd = 2131363293;
  
  public static int id_7f0a0611 = 2131363345;
  
  public static int id_7f0a0672 = 2131363442;
  
  public static int id_7f0a0704 = 2131363588;
  
  public static int id_7f0a0756 = 2131363670;
  
  public static int id_7f0a004d = 2131361869;
  
  public static int id_7f0a00c3 = 2131361987;
  
  public static int id_7f0a0125 = 2131362085;
  
  public static int id_7f0a0165 = 2131362149;
  
  public static int id_7f0a01d5 = 2131362261;
  
  public static int id_7f0a022f = 2131362351;
  
  public static int id_7f0a0275 = 2131362421;
  
  public static int id_7f0a02a9 = 2131362473;
  
  public static int id_7f0a02e3 = 2131362531;
  
  public static int id_7f0a035d = 2131362653;
  
  public static int id_7f0a0391 = 2131362705;
  
  public static int id_7f0a03d1 = 2131362769;
  
  public static int id_7f0a0436 = 2131362870;
  
  public static int id_7f0a04e1 = 2131363041;
  
  public static int id_7f0a0539 = 2131363129;
  
  public static int id_7f0a059c = 2131363228;
  
  public static int id_7f0a05de = 2131363294;
  
  public static int id_7f0a0612 = 2131363346;
  
  public static int id_7f0a0673 = 2131363443;
  
  public static int id_7f0a0705 = 2131363589;
  
  public static int id_7f0a0758 = 2131363672;
  
  public static int id_7f0a004e = 2131361870;
  
  public static int id_7f0a00c5 = 2131361989;
  
  public static int id_7f0a0126 = 2131362086;
  
  public static int id_7f0a0166 = 2131362150;
  
  public static int id_7f0a01d6 = 2131362262;
  
  public static int id_7f0a0230 = 2131362352;
  
  public static int id_7f0a0276 = 2131362422;
  
  public static int id_7f0a02aa = 2131362474;
  
  public static int id_7f0a02e4 = 2131362532;
  
  public static int id_7f0a035e = 2131362654;
  
  public static int id_7f0a0392 = 2131362706;
  
  public static int id_7f0a03d2 = 2131362770;
  
  public static int id_7f0a0437 = 2131362871;
  
  public static int id_7f0a04e2 = 2131363042;
  
  public static int id_7f0a053b = 2131363131;
  
  public static int id_7f0a059d = 2131363229;
  
  public static int id_7f0a05df = 2131363295;
  
  public static int id_7f0a0613 = 2131363347;
  
  public static int id_7f0a0675 = 2131363445;
  
  /**
   * 0x0712 is 1792 + 18 = 1810, giving 2131363602.
   */
  public static int id_7f0a0712 = 2131363602;
  
  /**
   * This is the last field of the hex group. 0x0759 is 1792 + 89 = 1881, giving 2131363673, two
   * below id_7f0a075b's 2131363675. The final fields that follow take their values from R.id
   * instead of literals.
   */
  public static int id_7f0a0759 = 2131363673;

  // Named ids (generated R).
  public static final int A4 = R.id.A4;
  public static final int B4 = R.id.B4;
  public static final int C5 = R.id.C5;
  public static final int Cd = R.id.Cd;
  public static final int D2 = R.id.D2;
  public static final int De = R.id.De;
  public static final int E = R.id.E;
  public static final int Ed = R.id.Ed;
  public static final int H8 = R.id.H8;
  public static final int Hh = R.id.Hh;
  public static final int J4 = R.id.J4;
  public static final int Jb = R.id.Jb;
  public static final int Lb = R.id.Lb;
  public static final int Mc = R.id.Mc;
  public static final int Q9 = R.id.Q9;
  public static final int R8 = R.id.R8;
  public static final int S9 = R.id.S9;
  public static final int Tc = R.id.Tc;
  public static final int Te = R.id.Te;
  public static final int Ue = R.id.Ue;
  public static final int Y8 = R.id.Y8;
  public static final int a = R.id.a;
  public static final int aadhaarInput = R.id.aadhaarInput;
  /**
   * aadhaar_back_image, _icon, _icon_layout and _layout form one naming family. The same
   * four-suffix pattern repeats for aadhaar_front_image, bank_passbook_image, gst_image,
   * pan_image, passport_photo_image, profile_image and shop_image. Each field copies the R.id
   * entry of its own name, so the families share no values through this class.
   */
  public static final int aadhaar_back_image = R.id.aadhaar_back_image;
  public static final int aadhaar_back_image_icon = R.id.aadhaar_back_image_icon;
  public static final int aadhaar_back_image_icon_layout = R.id.aadhaar_back_image_icon_layout;
  public static final int aadhaar_back_image_layout = R.id.aadhaar_back_image_layout;
  public static final int aadhaar_error = R.id.aadhaar_error;
  public static final int aadhaar_front_image = R.id.aadhaar_front_image;
  public static final int aadhaar_front_image_icon = R.id.aadhaar_front_image_icon;
  public static final int aadhaar_front_image_icon_layout = R.id.aadhaar_front_image_icon_layout;
  public static final int aadhaar_front_image_layout = R.id.aadhaar_front_image_layout;
  public static final int aadhaar_input = R.id.aadhaar_input;
  public static final int aadhaar_note = R.id.aadhaar_note;
  public static final int aadhaar_verified = R.id.aadhaar_verified;
  public static final int aadhaar_verified_badge = R.id.aadhaar_verified_badge;
  public static final int aadhaar_verify_button = R.id.aadhaar_verify_button;
  public static final int about_us_view = R.id.about_us_view;
  public static final int accountError = R.id.accountError;
  public static final int accountField = R.id.accountField;
  public static final int accountInput = R.id.accountInput;
  public static final int accountName = R.id.accountName;
  /**
   * This field is an alias: its name differs from the R.id entry it copies, ac_name_textview. Code
   * reads accountNameText while R calls the entry ac_name_textview, so a text search for one name
   * won't find the other. Renaming or removing that entry in R makes this line fail to compile.
   */
  public static final int accountNameText = R.id.ac_name_textview;
  public static final int accountNo = R.id.accountNo;
  public static final int accountNumber = R.id.accountNumber;
  /**
   * Alias of R.id.ac_no_textview under a different field name. Search for ac_no_textview, not
   * accountNumberText, when tracing which view this value refers to.
   */
  public static final int accountNumberText = R.id.ac_no_textview;
  public static final int accountRow = R.id.accountRow;
  public static final int accountText = R.id.accountText;
  public static final int account_error = R.id.account_error;
  public static final int account_field = R.id.account_field;
  public static final int account_input = R.id.account_input;
  public static final int account_number_error = R.id.account_number_error;
  public static final int account_number_input = R.id.account_number_input;
  public static final int account_text = R.id.account_text;
  /**
   * The camel-case actionButton and snake-case action_button copy two different R.id entries, so
   * they are not interchangeable. The same split runs through many pairs below, such as backButton
   * and back_button, recyclerView and recycler_view, and webView and web_view.
   */
  public static final int actionButton = R.id.actionButton;
  public static final int actionLayout = R.id.actionLayout;
  public static final int action_button = R.id.action_button;
  public static final int activate_button = R.id.activate_button;
  public static final int addAccountButton = R.id.addAccountButton;
  public static final int addBankButton = R.id.addBankButton;
  public static final int addButton = R.id.addButton;
  public static final int add_button = R.id.add_button;
  public static final int addressErrorId = R.id.addressErrorId;
  public static final int addressInputId = R.id.addressInputId;
  public static final int adhar_verification_btn = R.id.adhar_verification_btn;
  public static final int agreement_text = R.id.agreement_text;
  public static final int ak = R.id.ak;
  public static final int amount = R.id.amount;
  public static final int amountCharged = R.id.amountCharged;
  public static final int amountError = R.id.amountError;
  /**
   * Alias of R.id.input_amount, the same entry that input_amount copies further down, so the two
   * fields hold the same value. Either name reaches the same view. They can't both be case labels
   * in one switch: identical constants are a duplicate-label error, and a non-constant R value
   * can't be a label at all.
   */
  public static final int amountInput = R.id.input_amount;
  public static final int amountLayout = R.id.amountLayout;
  public static final int amountText = R.id.amountText;
  public static final int amountTextId = R.id.amountTextId;
  public static final int amount_error = R.id.amount_error;
  public static final int amount_grid = R.id.amount_grid;
  public static final int amount_grid_layout = R.id.amount_grid_layout;
  public static final int amount_input = R.id.amount_input;
  public static final int amount_layout = R.id.amount_layout;
  public static final int amount_text = R.id.amount_text;
  public static final int app_version = R.id.app_version;
  public static final int app_version_text = R.id.app_version_text;
  public static final int applyButton = R.id.applyButton;
  public static final int avatarImage = R.id.avatarImage;
  public static final int avatarLabel = R.id.avatarLabel;
  public static final int b7 = R.id.b7;
  public static final int backButton = R.id.backButton;
  public static final int backButtonId = R.id.backButtonId;
  public static final int back_button = R.id.back_button;
  public static final int backspaceButton = R.id.backspaceButton;
  public static final int balance = R.id.balance;
  public static final int balanceText = R.id.balanceText;
  public static final int balance_layout = R.id.balance_layout;
  public static final int balance_text = R.id.balance_text;
  public static final int bankDetailText = R.id.bankDetailText;
  public static final int bankError = R.id.bankError;
  public static final int bankField = R.id.bankField;
  public static final int bankList = R.id.bankList;
  public static final int bankListView = R.id.bankListView;
  public static final int bankLogo = R.id.bankLogo;
  public static final int bankName = R.id.bankName;
  public static final int bankNameInput = R.id.bankNameInput;
  public static final int bankNameLayout = R.id.bankNameLayout;
  public static final int bankNameText = R.id.bankNameText;
  public static final int bankOption = R.id.bankOption;
  public static final int bankRow = R.id.bankRow;
  public static final int bankSearchIcon = R.id.bankSearchIcon;
  public static final int bankSearchInput = R.id.bankSearchInput;
  /**
   * Alias of R.id.bankname_textview. The field name drops the textview suffix, so bank_text and
   * bankNameText, which copy their own R.id entries, are separate values and not other names for
   * this one.
   */
  public static final int bankText = R.id.bankname_textview;
  public static final int bank_list = R.id.bank_list;
  public static final int bank_name_error = R.id.bank_name_error;
  public static final int bank_name_input = R.id.bank_name_input;
  public static final int bank_passbook_image = R.id.bank_passbook_image;
  public static final int bank_passbook_image_icon = R.id.bank_passbook_image_icon;
  public static final int bank_passbook_image_icon_layout = R.id.bank_passbook_image_icon_layout;
  public static final int bank_passbook_image_layout = R.id.bank_passbook_image_layout;
  public static final int bank_search = R.id.bank_search;
  public static final int bank_text = R.id.bank_text;
  public static final int bank_verified = R.id.bank_verified;
  public static final int bank_verified_badge = R.id.bank_verified_badge;
  public static final int bank_verify_button = R.id.bank_verify_button;
  public static final int banner_text = R.id.banner_text;
  public static final int bene_name = R.id.bene_name;
  /**
   * beneficiaryName and bene_name copy two separate R.id entries. One does not stand in for the
   * other.
   */
  public static final int beneficiaryName = R.id.beneficiaryName;
  public static final int beneficiary_mobile_error = R.id.beneficiary_mobile_error;
  public static final int beneficiary_mobile_input = R.id.beneficiary_mobile_input;
  public static final int bi = R.id.bi;
  public static final int birthdateError = R.id.birthdateError;
  public static final int birthday_field = R.id.birthday_field;
  public static final int bonus_text = R.id.bonus_text;
  public static final int bottom_banner_slider = R.id.bottom_banner_slider;
  public static final int branchName = R.id.branchName;
  public static final int btnCancel = R.id.btnCancel;
  public static final int btnEkyc = R.id.btnEkyc;
  public static final int btnOk = R.id.btnOk;
  public static final int btnSubmit = R.id.btnSubmit;
  public static final int btn_bank_verification = R.id.btn_bank_verification;
  public static final int btn_cancel = R.id.btn_cancel;
  public static final int btn_confirm = R.id.btn_confirm;
  public static final int btn_download_invoice = R.id.btn_download_invoice;
  public static final int btn_kyc = R.id.btn_kyc;
  public static final int btn_logout = R.id.btn_logout;
  public static final int btn_next = R.id.btn_next;
  public static final int btn_otp = R.id.btn_otp;
  public static final int btn_pay = R.id.btn_pay;
  public static final int btn_register = R.id.btn_register;
  public static final int btn_request_otp = R.id.btn_request_otp;
  public static final int btn_resend = R.id.btn_resend;
  public static final int btn_share = R.id.btn_share;
  public static final int btn_submit = R.id.btn_submit;
  public static final int btn_upload_slip = R.id.btn_upload_slip;
  public static final int btn_verify = R.id.btn_verify;
  public static final int btn_view_invoice = R.id.btn_view_invoice;
  public static final int cancelButton = R.id.cancelButton;
  public static final int cancel_button = R.id.cancel_button;
  public static final int capture_layout = R.id.capture_layout;
  public static final int card_layout = R.id.card_layout;
  public static final int changePasswordButton = R.id.changePasswordButton;
  public static final int change_image = R.id.change_image;
  /**
   * Alias: channelOneOption copies R.id.neft_radiobutton. That entry is separate from neftOption,
   * neftRadio and mode_neft, so code that tests this field is not testing those.
   */
  public static final int channelOneOption = R.id.neft_radiobutton;
  /**
   * Alias of R.id.imps_radiobutton. It is a separate entry from impsOption, impsRadio and
   * mode_imps.
   */
  public static final int channelTwoOption = R.id.imps_radiobutton;
  public static final int checkStatusButton = R.id.checkStatusButton;
  public static final int check_icon = R.id.check_icon;
  public static final int check_terms = R.id.check_terms;
  public static final int circleSpinner = R.id.circleSpinner;
  public static final int circle_icon = R.id.circle_icon;
  public static final int circle_name = R.id.circle_name;
  public static final int cityErrorId = R.id.cityErrorId;
  public static final int cityInputId = R.id.cityInputId;
  public static final int clearButton = R.id.clearButton;
  public static final int clearData = R.id.clearData;
  public static final int closeSearchButton = R.id.closeSearchButton;
  public static final int close_button = R.id.close_button;
  public static final int codeError = R.id.codeError;
  public static final int codeInput = R.id.codeInput;
  public static final int commission = R.id.commission;
  public static final int commissionList = R.id.commissionList;
  public static final int commission_button = R.id.commission_button;
  public static final int commission_layout = R.id.commission_layout;
  public static final int confirmError = R.id.confirmError;
  public static final int confirmInput = R.id.confirmInput;
  public static final int confirmPasswordError = R.id.confirmPasswordError;
  public static final int confirmPasswordInput = R.id.confirmPasswordInput;
  public static final int confirmPasswordToggleLayout = R.id.confirmPasswordToggleLayout;
  public static final int confirmPasswordToggleText = R.id.confirmPasswordToggleText;
  public static final int confirm_button = R.id.confirm_button;
  public static final int consent_checkbox = R.id.consent_checkbox;
  public static final int consent_dialog_title = R.id.consent_dialog_title;
  public static final int consent_header = R.id.consent_header;
  public static final int contactButton = R.id.contactButton;
  public static final int contactError = R.id.contactError;
  public static final int contactInput = R.id.contactInput;
  public static final int contact_details = R.id.contact_details;
  /**
   * container, containerLayout, container_body and container_layout each copy their own R.id
   * entry. The similar names do not make them aliases.
   */
  public static final int container = R.id.container;
  public static final int containerLayout = R.id.containerLayout;
  public static final int container_body = R.id.container_body;
  public static final int container_layout = R.id.container_layout;
  public static final int continueButton = R.id.continueButton;
  public static final int coordinator = R.id.coordinator;
  /**
   * coordinator, coordinatorLayout and coordinator_layout are three separate R.id entries. Use the
   * one whose name matches the R.id entry in question.
   */
  public static final int coordinatorLayout = R.id.coordinatorLayout;
  public static final int coordinator_layout = R.id.coordinator_layout;
  public static final int copyAccountNumber = R.id.copyAccountNumber;
  public static final int copyIfsc = R.id.copyIfsc;
  public static final int credit_text = R.id.credit_text;
  public static final int customDateLayout = R.id.customDateLayout;
  public static final int custom_date_layout = R.id.custom_date_layout;
  public static final int customerNo = R.id.customerNo;
  public static final int customer_care = R.id.customer_care;
  public static final int cvRefund = R.id.cvRefund;
  public static final int d8 = R.id.d8;
  public static final int date = R.id.date;
  /**
   * dateFilterSpinner, dateRangeSpinner and dateSpinner are separate entries, as are range_spinner
   * and periodSpinner further down. Choosing among them depends on which name the layout uses, not
   * on the field's wording.
   */
  public static final int dateFilterSpinner = R.id.dateFilterSpinner;
  public static final int dateRangeSpinner = R.id.dateRangeSpinner;
  public static final int dateSpinner = R.id.dateSpinner;
  public static final int dateText = R.id.dateText;
  public static final int date_text = R.id.date_text;
  public static final int debit_text = R.id.debit_text;
  public static final int declineReasonText = R.id.declineReasonText;
  public static final int deduction = R.id.deduction;
  public static final int deduction_layout = R.id.deduction_layout;
  public static final int deleteAccountButton = R.id.deleteAccountButton;
  public static final int deleteAccountPolicyButton = R.id.deleteAccountPolicyButton;
  public static final int deleteButton = R.id.deleteButton;
  public static final int delete_account = R.id.delete_account;
  public static final int delete_button = R.id.delete_button;
  public static final int detail_amount = R.id.detail_amount;
  public static final int detail_date = R.id.detail_date;
  public static final int detail_mobile = R.id.detail_mobile;
  public static final int detail_order_id = R.id.detail_order_id;
  public static final int details = R.id.details;
  public static final int developerTap = R.id.developerTap;
  public static final int deviceText = R.id.deviceText;
  public static final int dialogCancelButton = R.id.dialogCancelButton;
  public static final int dialogFirstError = R.id.dialogFirstError;
  public static final int dialogFirstInput = R.id.dialogFirstInput;
  public static final int dialogImage = R.id.dialogImage;
  public static final int dialogSecondError = R.id.dialogSecondError;
  public static final int dialogSecondInput = R.id.dialogSecondInput;
  public static final int dialogSubmitButton = R.id.dialogSubmitButton;
  public static final int dialogTitle = R.id.dialogTitle;
  /**
   * Two fields copy R.id.dialog_message: this one and txt_message. Both hold the same value.
   */
  public static final int dialog_message = R.id.dialog_message;
  /**
   * Shared with et_otp, which also copies R.id.dialog_otp_input. Either field gives the same
   * value, with the same switch-label limit described for amountInput.
   */
  public static final int dialog_otp_input = R.id.dialog_otp_input;
  public static final int display_message = R.id.display_message;
  public static final int dl_number = R.id.dl_number;
  public static final int dmrButton = R.id.dmrButton;
  public static final int dmrWalletButton = R.id.dmrWalletButton;
  public static final int dmr_button = R.id.dmr_button;
  public static final int dmr_mode_button = R.id.dmr_mode_button;
  public static final int dmr_tab = R.id.dmr_tab;
  public static final int dmr_tab_button = R.id.dmr_tab_button;
  public static final int dmr_wallet_button = R.id.dmr_wallet_button;
  public static final int done_button = R.id.done_button;
  /**
   * dot_view_1 to dot_view_3 are separate fields, not an array. Code that walks them has to list
   * each name. Adding a member means adding an R.id entry and a matching field here.
   */
  public static final int dot_view_1 = R.id.dot_view_1;
  public static final int dot_view_2 = R.id.dot_view_2;
  public static final int dot_view_3 = R.id.dot_view_3;
  public static final int downLineName = R.id.downLineName;
  public static final int drawer_layout = R.id.drawer_layout;
  public static final int dthButton = R.id.dthButton;
  public static final int dthNumberEdit = R.id.dthNumberEdit;
  public static final int edReason = R.id.edReason;
  public static final int edit_dob = R.id.edit_dob;
  public static final int emailError = R.id.emailError;
  public static final int emailErrorId = R.id.emailErrorId;
  public static final int emailInput = R.id.emailInput;
  public static final int emailInputId = R.id.emailInputId;
  public static final int email_field = R.id.email_field;
  public static final int email_verification_btn = R.id.email_verification_btn;
  public static final int email_verified = R.id.email_verified;
  public static final int emptyImage = R.id.emptyImage;
  public static final int emptyStateLayout = R.id.emptyStateLayout;
  public static final int emptyText = R.id.emptyText;
  public static final int emptyView = R.id.emptyView;
  public static final int empty_image = R.id.empty_image;
  public static final int empty_text = R.id.empty_text;
  /**
   * The numbered fields are sorted as text, so errorField10 to errorField15 sit between
   * errorField1 and errorField2. inputField, layoutField and the snake-case error_field,
   * input_field and layout_field families are ordered the same way, each running from 1 to 15. Map
   * a number to a field by its name, not by its declaration position.
   */
  public static final int errorField1 = R.id.errorField1;
  public static final int errorField10 = R.id.errorField10;
  public static final int errorField11 = R.id.errorField11;
  public static final int errorField12 = R.id.errorField12;
  public static final int errorField13 = R.id.errorField13;
  public static final int errorField14 = R.id.errorField14;
  public static final int errorField15 = R.id.errorField15;
  public static final int errorField2 = R.id.errorField2;
  public static final int errorField3 = R.id.errorField3;
  public static final int errorField4 = R.id.errorField4;
  public static final int errorField5 = R.id.errorField5;
  public static final int errorField6 = R.id.errorField6;
  public static final int errorField7 = R.id.errorField7;
  public static final int errorField8 = R.id.errorField8;
  public static final int errorField9 = R.id.errorField9;
  public static final int errorMobile = R.id.errorMobile;
  public static final int errorOtp = R.id.errorOtp;
  public static final int errorText = R.id.errorText;
  public static final int errorView = R.id.errorView;
  public static final int error_amount = R.id.error_amount;
  /**
   * error_field1 copies R.id.error_field1, an entry separate from errorField1. The two families of
   * fifteen run side by side but are not aliases of each other.
   */
  public static final int error_field1 = R.id.error_field1;
  public static final int error_field10 = R.id.error_field10;
  public static final int error_field11 = R.id.error_field11;
  public static final int error_field12 = R.id.error_field12;
  public static final int error_field13 = R.id.error_field13;
  public static final int error_field14 = R.id.error_field14;
  public static final int error_field15 = R.id.error_field15;
  public static final int error_field2 = R.id.error_field2;
  public static final int error_field3 = R.id.error_field3;
  public static final int error_field4 = R.id.error_field4;
  public static final int error_field5 = R.id.error_field5;
  public static final int error_field6 = R.id.error_field6;
  public static final int error_field7 = R.id.error_field7;
  public static final int error_field8 = R.id.error_field8;
  public static final int error_field9 = R.id.error_field9;
  public static final int error_mobile = R.id.error_mobile;
  public static final int error_mpin = R.id.error_mpin;
  public static final int error_otp = R.id.error_otp;
  public static final int error_reference = R.id.error_reference;
  public static final int error_text = R.id.error_text;
  /**
   * The et_ fields copy R.id entries of the same names. The one exception is et_otp, which takes
   * R.id.dialog_otp_input.
   */
  public static final int et_address = R.id.et_address;
  public static final int et_alt_mobile = R.id.et_alt_mobile;
  public static final int et_amount = R.id.et_amount;
  public static final int et_bank_acc = R.id.et_bank_acc;
  public static final int et_bank_ifsc = R.id.et_bank_ifsc;
  public static final int et_city = R.id.et_city;
  public static final int et_datePicker = R.id.et_datePicker;
  public static final int et_district = R.id.et_district;
  public static final int et_email_address = R.id.et_email_address;
  public static final int et_father_name = R.id.et_father_name;
  public static final int et_gstin = R.id.et_gstin;
  public static final int et_mobile = R.id.et_mobile;
  public static final int et_mobile_number = R.id.et_mobile_number;
  public static final int et_name = R.id.et_name;
  /**
   * Alias of R.id.dialog_otp_input, shared with the dialog_otp_input field. The et_ prefix fits
   * the neighbouring fields, but R holds this entry under the dialog name. Removing that entry
   * breaks both fields at compile time.
   */
  public static final int et_otp = R.id.dialog_otp_input;
  public static final int et_pincode = R.id.et_pincode;
  public static final int et_state = R.id.et_state;
  public static final int et_surname = R.id.et_surname;
  public static final int et_voter_id = R.id.et_voter_id;
  public static final int expired_layout = R.id.expired_layout;
  public static final int extraError = R.id.extraError;
  public static final int extraFieldsLayout = R.id.extraFieldsLayout;
  public static final int extraInput = R.id.extraInput;
  public static final int extraLabel = R.id.extraLabel;
  public static final int extraSection = R.id.extraSection;
  public static final int f6 = R.id.f6;
  public static final int faceButton = R.id.faceButton;
  public static final int failedMetric = R.id.failedMetric;
  public static final int failure_layout = R.id.failure_layout;
  public static final int failure_text = R.id.failure_text;
  public static final int fetchButton = R.id.fetchButton;
  public static final int filterSpinner = R.id.filterSpinner;
  public static final int fingerprintButton = R.id.fingerprintButton;
  public static final int finish_button = R.id.finish_button;
  public static final int footerLayout = R.id.footerLayout;
  public static final int forgotPinText = R.id.forgotPinText;
  public static final int fragment_container = R.id.fragment_container;
  public static final int fragment_container_view = R.id.fragment_container_view;
  /**
   * fromDate, fromDateButton, fromDateInput, fromDateLayout, fromDateText, from_date and
   * from_date_button are seven separate entries. The toDate family further down mirrors them one
   * for one in naming.
   */
  public static final int fromDate = R.id.fromDate;
  public static final int fromDateButton = R.id.fromDateButton;
  public static final int fromDateInput = R.id.fromDateInput;
  public static final int fromDateLayout = R.id.fromDateLayout;
  public static final int fromDateText = R.id.fromDateText;
  public static final int from_date = R.id.from_date;
  public static final int from_date_button = R.id.from_date_button;
  public static final int fundList = R.id.fundList;
  public static final int generateQrButton = R.id.generateQrButton;
  public static final int getStartedButton = R.id.getStartedButton;
  public static final int gk = R.id.gk;
  public static final int greetingText = R.id.greetingText;
  public static final int gridView = R.id.gridView;
  public static final int grid_container = R.id.grid_container;
  public static final int grid_view = R.id.grid_view;
  public static final int groupTitle = R.id.groupTitle;
  public static final int gst_image = R.id.gst_image;
  public static final int gst_image_icon = R.id.gst_image_icon;
  public static final int gst_image_icon_layout = R.id.gst_image_icon_layout;
  public static final int gst_image_layout = R.id.gst_image_layout;
  public static final int gstin_verification_btn = R.id.gstin_verification_btn;
  public static final int gstin_verified = R.id.gstin_verified;
  public static final int headerTextId = R.id.headerTextId;
  public static final int header_name = R.id.header_name;
  public static final int header_parent = R.id.header_parent;
  public static final int header_profile_image = R.id.header_profile_image;
  public static final int header_version = R.id.header_version;
  public static final int hiddenAmountText = R.id.hiddenAmountText;
  public static final int hidden_action_button = R.id.hidden_action_button;
  public static final int hintText = R.id.hintText;
  public static final int historyAmountText = R.id.historyAmountText;
  public static final int historyRecycler = R.id.historyRecycler;
  public static final int history_list = R.id.history_list;
  public static final int hk = R.id.hk;
  public static final int home_button = R.id.home_button;
  public static final int i8 = R.id.i8;
  public static final int icon = R.id.icon;
  public static final int iconImage = R.id.iconImage;
  public static final int idLabel = R.id.idLabel;
  public static final int ifsc = R.id.ifsc;
  public static final int ifscCode = R.id.ifscCode;
  public static final int ifscError = R.id.ifscError;
  public static final int ifscField = R.id.ifscField;
  public static final int ifscInput = R.id.ifscInput;
  public static final int ifscLabel = R.id.ifscLabel;
  public static final int ifscLayout = R.id.ifscLayout;
  /**
   * Alias of R.id.ifsc_textview. ifsc_text and ifscLabel copy their own entries and are separate
   * from this one.
   */
  public static final int ifscText = R.id.ifsc_textview;
  public static final int ifsc_error = R.id.ifsc_error;
  public static final int ifsc_input = R.id.ifsc_input;
  public static final int ifsc_layout = R.id.ifsc_layout;
  public static final int ifsc_text = R.id.ifsc_text;
  public static final int ifsc_verified_badge = R.id.ifsc_verified_badge;
  public static final int ik = R.id.ik;
  public static final int image_slip = R.id.image_slip;
  public static final int impsOption = R.id.impsOption;
  public static final int impsRadio = R.id.impsRadio;
  public static final int info_amount = R.id.info_amount;
  public static final int info_container = R.id.info_container;
  public static final int info_mobile = R.id.info_mobile;
  public static final int info_text = R.id.info_text;
  /**
   * inputField1 to inputField15 copy fifteen separate R.id entries. As with errorField, the text
   * sort puts inputField10 to inputField15 between inputField1 and inputField2.
   */
  public static final int inputField1 = R.id.inputField1;
  public static final int inputField10 = R.id.inputField10;
  public static final int inputField11 = R.id.inputField11;
  public static final int inputField12 = R.id.inputField12;
  public static final int inputField13 = R.id.inputField13;
  public static final int inputField14 = R.id.inputField14;
  public static final int inputField15 = R.id.inputField15;
  public static final int inputField2 = R.id.inputField2;
  public static final int inputField3 = R.id.inputField3;
  public static final int inputField4 = R.id.inputField4;
  public static final int inputField5 = R.id.inputField5;
  public static final int inputField6 = R.id.inputField6;
  public static final int inputField7 = R.id.inputField7;
  public static final int inputField8 = R.id.inputField8;
  public static final int inputField9 = R.id.inputField9;
  public static final int inputMobile = R.id.inputMobile;
  public static final int inputOtp = R.id.inputOtp;
  /**
   * Shares R.id.input_amount with amountInput, so both names give this value.
   */
  public static final int input_amount = R.id.input_amount;
  /**
   * input_field has no number and copies its own entry, separate from input_field1 through
   * input_field15.
   */
  public static final int input_field = R.id.input_field;
  public static final int input_field1 = R.id.input_field1;
  public static final int input_field10 = R.id.input_field10;
  public static final int input_field11 = R.id.input_field11;
  public static final int input_field12 = R.id.input_field12;
  public static final int input_field13 = R.id.input_field13;
  public static final int input_field14 = R.id.input_field14;
  public static final int input_field15 = R.id.input_field15;
  public static final int input_field2 = R.id.input_field2;
  public static final int input_field3 = R.id.input_field3;
  public static final int input_field4 = R.id.input_field4;
  public static final int input_field5 = R.id.input_field5;
  public static final int input_field6 = R.id.input_field6;
  public static final int input_field7 = R.id.input_field7;
  public static final int input_field8 = R.id.input_field8;
  public static final int input_field9 = R.id.input_field9;
  public static final int input_mobile = R.id.input_mobile;
  public static final int input_mpin = R.id.input_mpin;
  public static final int input_otp = R.id.input_otp;
  public static final int input_reference = R.id.input_reference;
  public static final int instructions_body = R.id.instructions_body;
  public static final int invoice_download = R.id.invoice_download;
  public static final int invoice_view = R.id.invoice_view;
  public static final int ipLookupButton = R.id.ipLookupButton;
  public static final int ipText = R.id.ipText;
  public static final int itemCheck = R.id.itemCheck;
  public static final int itemIcon = R.id.itemIcon;
  public static final int itemLabel = R.id.itemLabel;
  public static final int itemList = R.id.itemList;
  public static final int itemSubtitle = R.id.itemSubtitle;
  public static final int itemTitle = R.id.itemTitle;
  public static final int ivHistIcon = R.id.ivHistIcon;
  public static final int k7 = R.id.k7;
  /**
   * There are eleven keypad fields, keypadButton0 to keypadButton10. The text sort places
   * keypadButton10 between keypadButton1 and keypadButton2, so a digit can't be mapped to a field
   * by counting declarations.
   */
  public static final int keypadButton0 = R.id.keypadButton0;
  public static final int keypadButton1 = R.id.keypadButton1;
  public static final int keypadButton10 = R.id.keypadButton10;
  public static final int keypadButton2 = R.id.keypadButton2;
  public static final int keypadButton3 = R.id.keypadButton3;
  public static final int keypadButton4 = R.id.keypadButton4;
  public static final int keypadButton5 = R.id.keypadButton5;
  public static final int keypadButton6 = R.id.keypadButton6;
  public static final int keypadButton7 = R.id.keypadButton7;
  public static final int keypadButton8 = R.id.keypadButton8;
  public static final int keypadButton9 = R.id.keypadButton9;
  public static final int kycButton = R.id.kycButton;
  public static final int kycLayout = R.id.kycLayout;
  public static final int kycVerifiedIcon = R.id.kycVerifiedIcon;
  public static final int kyc_status_text = R.id.kyc_status_text;
  public static final int kyc_update = R.id.kyc_update;
  public static final int label = R.id.label;
  public static final int label_text = R.id.label_text;
  public static final int lastNameError = R.id.lastNameError;
  public static final int lastNameErrorId = R.id.lastNameErrorId;
  public static final int lastNameInputId = R.id.lastNameInputId;
  public static final int last_ten_recycler = R.id.last_ten_recycler;
  public static final int lastname_field = R.id.lastname_field;
  public static final int layoutContent = R.id.layoutContent;
  /**
   * layoutField1 to layoutField15 and the snake-case layout_field1 to layout_field15 are thirty
   * separate entries. Matching numbers across the two spellings does not make them the same id.
   */
  public static final int layoutField1 = R.id.layoutField1;
  public static final int layoutField10 = R.id.layoutField10;
  public static final int layoutField11 = R.id.layoutField11;
  public static final int layoutField12 = R.id.layoutField12;
  public static final int layoutField13 = R.id.layoutField13;
  public static final int layoutField14 = R.id.layoutField14;
  public static final int layoutField15 = R.id.layoutField15;
  public static final int layoutField2 = R.id.layoutField2;
  public static final int layoutField3 = R.id.layoutField3;
  public static final int layoutField4 = R.id.layoutField4;
  public static final int layoutField5 = R.id.layoutField5;
  public static final int layoutField6 = R.id.layoutField6;
  public static final int layoutField7 = R.id.layoutField7;
  public static final int layoutField8 = R.id.layoutField8;
  public static final int layoutField9 = R.id.layoutField9;
  public static final int layout_field1 = R.id.layout_field1;
  public static final int layout_field10 = R.id.layout_field10;
  public static final int layout_field11 = R.id.layout_field11;
  public static final int layout_field12 = R.id.layout_field12;
  public static final int layout_field13 = R.id.layout_field13;
  public static final int layout_field14 = R.id.layout_field14;
  public static final int layout_field15 = R.id.layout_field15;
  public static final int layout_field2 = R.id.layout_field2;
  public static final int layout_field3 = R.id.layout_field3;
  public static final int layout_field4 = R.id.layout_field4;
  public static final int layout_field5 = R.id.layout_field5;
  public static final int layout_field6 = R.id.layout_field6;
  public static final int layout_field7 = R.id.layout_field7;
  public static final int layout_field8 = R.id.layout_field8;
  public static final int layout_field9 = R.id.layout_field9;
  public static final int layout_mpin = R.id.layout_mpin;
  public static final int layout_otp = R.id.layout_otp;
  public static final int layout_wallet_type = R.id.layout_wallet_type;
  public static final int liHistCom = R.id.liHistCom;
  public static final int linearLayout = R.id.linearLayout;
  public static final int listView = R.id.listView;
  public static final int list_view = R.id.list_view;
  public static final int loadingAnimation = R.id.loadingAnimation;
  /**
   * There are thirteen loading_dot fields, 1 to 13. In text order loading_dot_10 to loading_dot_13
   * come right after loading_dot_1.
   */
  public static final int loading_dot_1 = R.id.loading_dot_1;
  public static final int loading_dot_10 = R.id.loading_dot_10;
  public static final int loading_dot_11 = R.id.loading_dot_11;
  public static final int loading_dot_12 = R.id.loading_dot_12;
  public static final int loading_dot_13 = R.id.loading_dot_13;
  public static final int loading_dot_2 = R.id.loading_dot_2;
  public static final int loading_dot_3 = R.id.loading_dot_3;
  public static final int loading_dot_4 = R.id.loading_dot_4;
  public static final int loading_dot_5 = R.id.loading_dot_5;
  public static final int loading_dot_6 = R.id.loading_dot_6;
  public static final int loading_dot_7 = R.id.loading_dot_7;
  public static final int loading_dot_8 = R.id.loading_dot_8;
  public static final int loading_dot_9 = R.id.loading_dot_9;
  public static final int locationButton = R.id.locationButton;
  public static final int locationMapButton = R.id.locationMapButton;
  public static final int locationText = R.id.locationText;
  public static final int login_history_list = R.id.login_history_list;
  public static final int logoImage = R.id.logoImage;
  public static final int logoutAllButton = R.id.logoutAllButton;
  public static final int logoutButton = R.id.logoutButton;
  public static final int lottieIcon = R.id.lottieIcon;
  public static final int m6 = R.id.m6;
  public static final int mainButton = R.id.mainButton;
  public static final int mainWalletButton = R.id.mainWalletButton;
  public static final int main_button = R.id.main_button;
  public static final int main_layout = R.id.main_layout;
  public static final int main_mode_button = R.id.main_mode_button;
  public static final int main_tab = R.id.main_tab;
  public static final int main_tab_button = R.id.main_tab_button;
  public static final int main_wallet_button = R.id.main_wallet_button;
  public static final int marquee = R.id.marquee;
  public static final int marquee_layout = R.id.marquee_layout;
  public static final int marquee_text = R.id.marquee_text;
  public static final int masked_number_text = R.id.masked_number_text;
  public static final int menu_button = R.id.menu_button;
  public static final int menu_grid = R.id.menu_grid;
  public static final int menu_grid_layout = R.id.menu_grid_layout;
  public static final int message = R.id.message;
  public static final int messageLayout = R.id.messageLayout;
  public static final int messageText = R.id.messageText;
  public static final int message_text = R.id.message_text;
  public static final int metricLabel = R.id.metricLabel;
  public static final int metricValue = R.id.metricValue;
  public static final int mobileError = R.id.mobileError;
  public static final int mobileErrorId = R.id.mobileErrorId;
  public static final int mobileInput = R.id.mobileInput;
  public static final int mobileInputId = R.id.mobileInputId;
  public static final int mobileLayout = R.id.mobileLayout;
  public static final int mobileNumber = R.id.mobileNumber;
  public static final int mobileText = R.id.mobileText;
  public static final int mobile_error = R.id.mobile_error;
  public static final int mobile_input = R.id.mobile_input;
  public static final int mobile_number = R.id.mobile_number;
  public static final int mobile_number_text = R.id.mobile_number_text;
  public static final int mobile_verification_btn = R.id.mobile_verification_btn;
  public static final int mobile_verified = R.id.mobile_verified;
  public static final int modeText = R.id.modeText;
  /**
   * mode_imps, mode_neft, mode_rtgs and mode_upi copy four separate entries. The Radio-suffixed
   * fields, such as impsRadio and rtgsRadio, and the Option-suffixed ones are further entries, so
   * the same transfer mode can appear under several distinct ids.
   */
  public static final int mode_imps = R.id.mode_imps;
  public static final int mode_neft = R.id.mode_neft;
  public static final int mode_rtgs = R.id.mode_rtgs;
  public static final int mode_upi = R.id.mode_upi;
  public static final int monthlyLimitText = R.id.monthlyLimitText;
  public static final int n0 = R.id.n0;
  public static final int nameError = R.id.nameError;
  public static final int nameErrorId = R.id.nameErrorId;
  public static final int nameField = R.id.nameField;
  public static final int nameInput = R.id.nameInput;
  public static final int nameInputId = R.id.nameInputId;
  public static final int nameLayout = R.id.nameLayout;
  public static final int nameText = R.id.nameText;
  public static final int name_field = R.id.name_field;
  public static final int name_input = R.id.name_input;
  public static final int name_label = R.id.name_label;
  public static final int name_text = R.id.name_text;
  public static final int nav_view = R.id.nav_view;
  public static final int neftOption = R.id.neftOption;
  public static final int neftRadio = R.id.neftRadio;
  public static final int negativeButton = R.id.negativeButton;
  public static final int newPasswordError = R.id.newPasswordError;
  public static final int newPasswordInput = R.id.newPasswordInput;
  public static final int newPasswordToggleLayout = R.id.newPasswordToggleLayout;
  public static final int newPasswordToggleText = R.id.newPasswordToggleText;
  public static final int nextButton = R.id.nextButton;
  public static final int nextPageButton = R.id.nextPageButton;
  public static final int ni = R.id.ni;
  public static final int note = R.id.note;
  public static final int noteLayout = R.id.noteLayout;
  public static final int noteText = R.id.noteText;
  public static final int note_input = R.id.note_input;
  public static final int notice_content = R.id.notice_content;
  public static final int notice_text = R.id.notice_text;
  public static final int notice_title = R.id.notice_title;
  public static final int notification_badge = R.id.notification_badge;
  public static final int notification_button = R.id.notification_button;
  public static final int numberLayout = R.id.numberLayout;
  public static final int numberRow = R.id.numberRow;
  public static final int numberText = R.id.numberText;
  public static final int oc = R.id.oc;
  public static final int oldPasswordError = R.id.oldPasswordError;
  public static final int oldPasswordInput = R.id.oldPasswordInput;
  public static final int oldPasswordToggleLayout = R.id.oldPasswordToggleLayout;
  public static final int oldPasswordToggleText = R.id.oldPasswordToggleText;
  /**
   * The plan cards come in one_month, three_month, six_month and one_year sets. Each set has
   * _card, _label and _price fields copied from R.id entries of the same spelling.
   */
  public static final int one_month_card = R.id.one_month_card;
  public static final int one_month_label = R.id.one_month_label;
  public static final int one_month_price = R.id.one_month_price;
  public static final int one_year_card = R.id.one_year_card;
  public static final int one_year_label = R.id.one_year_label;
  public static final int one_year_price = R.id.one_year_price;
  public static final int opTxnId = R.id.opTxnId;
  public static final int open_button = R.id.open_button;
  public static final int operatorSpinner = R.id.operatorSpinner;
  public static final int operator_icon = R.id.operator_icon;
  public static final int operator_list_item = R.id.operator_list_item;
  public static final int operator_logo = R.id.operator_logo;
  public static final int operator_name = R.id.operator_name;
  public static final int operator_txn_id = R.id.operator_txn_id;
  public static final int operator_txn_layout = R.id.operator_txn_layout;
  public static final int operatorsGrid = R.id.operatorsGrid;
  public static final int otpButton = R.id.otpButton;
  public static final int otpError = R.id.otpError;
  public static final int otpErrorText = R.id.otpErrorText;
  public static final int otpInput = R.id.otpInput;
  public static final int otpLayout = R.id.otpLayout;
  public static final int otp_error = R.id.otp_error;
  public static final int otp_input = R.id.otp_input;
  public static final int otp_layout = R.id.otp_layout;
  public static final int otp_pin_view = R.id.otp_pin_view;
  public static final int otp_timer = R.id.otp_timer;
  public static final int otp_title = R.id.otp_title;
  public static final int otp_verify_button = R.id.otp_verify_button;
  public static final int outletText = R.id.outletText;
  public static final int pageIndicator = R.id.pageIndicator;
  public static final int pagerItemDescription = R.id.pagerItemDescription;
  public static final int pagerItemImage = R.id.pagerItemImage;
  public static final int pagerItemTitle = R.id.pagerItemTitle;
  public static final int pan_card = R.id.pan_card;
  public static final int pan_error = R.id.pan_error;
  public static final int pan_image = R.id.pan_image;
  public static final int pan_image_icon = R.id.pan_image_icon;
  public static final int pan_image_icon_layout = R.id.pan_image_icon_layout;
  public static final int pan_image_layout = R.id.pan_image_layout;
  public static final int pan_input = R.id.pan_input;
  public static final int pan_verification_btn = R.id.pan_verification_btn;
  public static final int pan_verified = R.id.pan_verified;
  public static final int pan_verified_badge = R.id.pan_verified_badge;
  public static final int pan_verify_button = R.id.pan_verify_button;
  public static final int parentLayout = R.id.parentLayout;
  public static final int passport_photo_image = R.id.passport_photo_image;
  public static final int passport_photo_image_icon = R.id.passport_photo_image_icon;
  public static final int passport_photo_image_icon_layout = R.id.passport_photo_image_icon_layout;
  public static final int passport_photo_image_layout = R.id.passport_photo_image_layout;
  public static final int passwordError = R.id.passwordError;
  public static final int passwordInput = R.id.passwordInput;
  public static final int password_error = R.id.password_error;
  public static final int password_eye = R.id.password_eye;
  public static final int password_frame = R.id.password_frame;
  public static final int password_input = R.id.password_input;
  public static final int password_toggle = R.id.password_toggle;
  public static final int payToLayout = R.id.payToLayout;
  public static final int payToText = R.id.payToText;
  public static final int pay_button = R.id.pay_button;
  public static final int payee_name = R.id.payee_name;
  public static final int payee_vpa = R.id.payee_vpa;
  /**
   * Alias of R.id.paying_to_textview. payToText and payToLayout copy separate entries.
   */
  public static final int payingToText = R.id.paying_to_textview;
  public static final int paymentInfoText = R.id.paymentInfoText;
  public static final int payment_button = R.id.payment_button;
  public static final int payment_info_text = R.id.payment_info_text;
  public static final int payment_mode_text = R.id.payment_mode_text;
  public static final int payoutOptionsLabel = R.id.payoutOptionsLabel;
  public static final int pendingMetric = R.id.pendingMetric;
  public static final int pending_layout = R.id.pending_layout;
  public static final int pending_text = R.id.pending_text;
  public static final int periodSpinner = R.id.periodSpinner;
  public static final int phoneError = R.id.phoneError;
  public static final int phone_field = R.id.phone_field;
  public static final int phone_input = R.id.phone_input;
  public static final int pinCodeView = R.id.pinCodeView;
  public static final int pinError = R.id.pinError;
  public static final int pinErrorId = R.id.pinErrorId;
  public static final int pinHintText = R.id.pinHintText;
  public static final int pinInput = R.id.pinInput;
  public static final int pinInputId = R.id.pinInputId;
  public static final int pinSwitch = R.id.pinSwitch;
  public static final int plan_description = R.id.plan_description;
  public static final int plan_list = R.id.plan_list;
  public static final int plan_name = R.id.plan_name;
  public static final int popupCloseButton = R.id.popupCloseButton;
  public static final int popupLogoutButton = R.id.popupLogoutButton;
  public static final int popupProfileImage = R.id.popupProfileImage;
  public static final int popupUserMobile = R.id.popupUserMobile;
  public static final int popupUserName = R.id.popupUserName;
  public static final int positiveButton = R.id.positiveButton;
  public static final int previousPageButton = R.id.previousPageButton;
  public static final int primaryRow = R.id.primaryRow;
  public static final int privacyPolicyButton = R.id.privacyPolicyButton;
  public static final int privacy_button = R.id.privacy_button;
  public static final int privacy_policy = R.id.privacy_policy;
  public static final int proceedButton = R.id.proceedButton;
  public static final int profileButton = R.id.profileButton;
  public static final int profileImage = R.id.profileImage;
  public static final int profile_button = R.id.profile_button;
  public static final int profile_image = R.id.profile_image;
  public static final int profile_image_icon = R.id.profile_image_icon;
  public static final int profile_image_icon_layout = R.id.profile_image_icon_layout;
  public static final int profile_image_layout = R.id.profile_image_layout;
  public static final int profile_layout = R.id.profile_layout;
  public static final int profile_update_button = R.id.profile_update_button;
  /**
   * progressBar and progress_bar are separate entries, as are the status spellings status_text and
   * statusText further down.
   */
  public static final int progressBar = R.id.progressBar;
  public static final int progress_bar = R.id.progress_bar;
  public static final int providerIcon = R.id.providerIcon;
  public static final int providerName = R.id.providerName;
  public static final int provider_text = R.id.provider_text;
  public static final int qe = R.id.qe;
  public static final int qrImage = R.id.qrImage;
  public static final int qr_code_fl_scanner = R.id.qr_code_fl_scanner;
  public static final int qr_container = R.id.qr_container;
  public static final int qr_details_text = R.id.qr_details_text;
  public static final int qr_image = R.id.qr_image;
  public static final int qr_section = R.id.qr_section;
  public static final int r4 = R.id.r4;
  public static final int radio_bank = R.id.radio_bank;
  public static final int radio_dmr = R.id.radio_dmr;
  public static final int radio_group_wallet = R.id.radio_group_wallet;
  public static final int radio_main = R.id.radio_main;
  public static final int radio_upi = R.id.radio_upi;
  public static final int range_spinner = R.id.range_spinner;
  public static final int reason_input = R.id.reason_input;
  public static final int receipt = R.id.receipt;
  public static final int receipt_layout = R.id.receipt_layout;
  public static final int recipient_name_error = R.id.recipient_name_error;
  public static final int recipient_name_input = R.id.recipient_name_input;
  public static final int recyclerView = R.id.recyclerView;
  public static final int recycler_view = R.id.recycler_view;
  public static final int refer = R.id.refer;
  public static final int referButton = R.id.referButton;
  public static final int refer_divider = R.id.refer_divider;
  public static final int referenceField = R.id.referenceField;
  public static final int referenceInput = R.id.referenceInput;
  public static final int referenceText = R.id.referenceText;
  public static final int referralInput = R.id.referralInput;
  public static final int referral_field = R.id.referral_field;
  public static final int refund = R.id.refund;
  public static final int refundPolicyButton = R.id.refundPolicyButton;
  public static final int refund_card = R.id.refund_card;
  public static final int refund_status = R.id.refund_status;
  public static final int registerButton = R.id.registerButton;
  public static final int remark_error = R.id.remark_error;
  public static final int remark_input = R.id.remark_input;
  public static final int remark_layout = R.id.remark_layout;
  public static final int reports_button = R.id.reports_button;
  public static final int reqId = R.id.reqId;
  public static final int resendButton = R.id.resendButton;
  public static final int resendOtpButton = R.id.resendOtpButton;
  public static final int resendRow = R.id.resendRow;
  public static final int resend_otp = R.id.resend_otp;
  public static final int resetButton = R.id.resetButton;
  public static final int retry_text = R.id.retry_text;
  public static final int reward_text = R.id.reward_text;
  public static final int rlReceipt = R.id.rlReceipt;
  public static final int rl_Voter_ID = R.id.rl_Voter_ID;
  public static final int rl_adhar = R.id.rl_adhar;
  public static final int rl_bank_acc = R.id.rl_bank_acc;
  public static final int rl_bank_ifsc = R.id.rl_bank_ifsc;
  public static final int rl_email = R.id.rl_email;
  public static final int rl_gstin = R.id.rl_gstin;
  public static final int rl_mobile = R.id.rl_mobile;
  public static final int rl_pan = R.id.rl_pan;
  public static final int rootLayout = R.id.rootLayout;
  public static final int row_container = R.id.row_container;
  public static final int row_content = R.id.row_content;
  public static final int rrn = R.id.rrn;
  public static final int rtgsRadio = R.id.rtgsRadio;
  public static final int s3 = R.id.s3;
  public static final int s4 = R.id.s4;
  public static final int save_image = R.id.save_image;
  public static final int scanButton = R.id.scanButton;
  public static final int scanner_view = R.id.scanner_view;
  public static final int scroll_view = R.id.scroll_view;
  public static final int searchButton = R.id.searchButton;
  public static final int searchClose = R.id.searchClose;
  public static final int searchCloseButton = R.id.searchCloseButton;
  public static final int searchEdit = R.id.searchEdit;
  public static final int searchField = R.id.searchField;
  public static final int searchInput = R.id.searchInput;
  public static final int searchLayout = R.id.searchLayout;
  public static final int searchOpen = R.id.searchOpen;
  public static final int searchText = R.id.searchText;
  public static final int search_close = R.id.search_close;
  public static final int search_field = R.id.search_field;
  public static final int search_input = R.id.search_input;
  public static final int search_layout = R.id.search_layout;
  public static final int search_open = R.id.search_open;
  public static final int select_bank = R.id.select_bank;
  public static final int select_button = R.id.select_button;
  public static final int selected_bank_code = R.id.selected_bank_code;
  public static final int service_grid = R.id.service_grid;
  public static final int service_grid_layout = R.id.service_grid_layout;
  public static final int settlementRecyclerView = R.id.settlementRecyclerView;
  public static final int share = R.id.share;
  public static final int shareButton = R.id.shareButton;
  public static final int shareQrButton = R.id.shareQrButton;
  public static final int share_app = R.id.share_app;
  public static final int share_button = R.id.share_button;
  public static final int share_layout = R.id.share_layout;
  public static final int shop_image = R.id.shop_image;
  public static final int shop_image_icon = R.id.shop_image_icon;
  public static final int shop_image_icon_layout = R.id.shop_image_icon_layout;
  public static final int shop_image_layout = R.id.shop_image_layout;
  public static final int showLog = R.id.showLog;
  public static final int six_month_card = R.id.six_month_card;
  public static final int six_month_label = R.id.six_month_label;
  public static final int six_month_price = R.id.six_month_price;
  public static final int slabSpinner = R.id.slabSpinner;
  public static final int slipImage = R.id.slipImage;
  public static final int slipPreviewImage = R.id.slipPreviewImage;
  public static final int snackbarAnchor = R.id.snackbarAnchor;
  public static final int spinner = R.id.spinner;
  public static final int spinnerItemText = R.id.spinnerItemText;
  public static final int spinnerText = R.id.spinnerText;
  /**
   * spinner_1 to spinner_13 are thirteen separate fields in text order, with spinner_10 to
   * spinner_13 placed after spinner_1. spinner, spinnerText and spinnerItemText are further
   * separate entries.
   */
  public static final int spinner_1 = R.id.spinner_1;
  public static final int spinner_10 = R.id.spinner_10;
  public static final int spinner_11 = R.id.spinner_11;
  public static final int spinner_12 = R.id.spinner_12;
  public static final int spinner_13 = R.id.spinner_13;
  public static final int spinner_2 = R.id.spinner_2;
  public static final int spinner_3 = R.id.spinner_3;
  public static final int spinner_4 = R.id.spinner_4;
  public static final int spinner_5 = R.id.spinner_5;
  public static final int spinner_6 = R.id.spinner_6;
  public static final int spinner_7 = R.id.spinner_7;
  public static final int spinner_8 = R.id.spinner_8;
  public static final int spinner_9 = R.id.spinner_9;
  public static final int spinner_bank = R.id.spinner_bank;
  public static final int spinner_payment_mode = R.id.spinner_payment_mode;
  public static final int splashBannerImage = R.id.splashBannerImage;
  public static final int splashLogoImage = R.id.splashLogoImage;
  public static final int stLoad = R.id.stLoad;
  public static final int stateErrorId = R.id.stateErrorId;
  public static final int stateInputId = R.id.stateInputId;
  public static final int status = R.id.status;
  public static final int statusAnimation = R.id.statusAnimation;
  public static final int statusSpinner = R.id.statusSpinner;
  public static final int statusText = R.id.statusText;
  public static final int statusView = R.id.statusView;
  public static final int status_icon = R.id.status_icon;
  public static final int status_reason = R.id.status_reason;
  public static final int status_text = R.id.status_text;
  public static final int subBalanceText = R.id.subBalanceText;
  public static final int submitButton = R.id.submitButton;
  public static final int submitButtonId = R.id.submitButtonId;
  public static final int submit_button = R.id.submit_button;
  public static final int subtitle_text = R.id.subtitle_text;
  public static final int successMetric = R.id.successMetric;
  public static final int success_layout = R.id.success_layout;
  public static final int success_text = R.id.success_text;
  public static final int summary = R.id.summary;
  public static final int summary_amount = R.id.summary_amount;
  public static final int summary_date = R.id.summary_date;
  public static final int summary_mobile = R.id.summary_mobile;
  public static final int summary_order_id = R.id.summary_order_id;
  public static final int summary_text = R.id.summary_text;
  /**
   * swipeRefresh, swipeRefreshLayout, swipe_refresh and swipe_refresh_layout are four separate
   * R.id entries. Only the field matching the R.id entry in question refers to the right view.
   */
  public static final int swipeRefresh = R.id.swipeRefresh;
  public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
  public static final int swipe_refresh = R.id.swipe_refresh;
  public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
  public static final int tabContainer = R.id.tabContainer;
  public static final int tabIcon = R.id.tabIcon;
  public static final int tabLayout = R.id.tabLayout;
  public static final int tabLayoutId = R.id.tabLayoutId;
  public static final int tabName = R.id.tabName;
  public static final int tabStatus = R.id.tabStatus;
  public static final int tabs_layout = R.id.tabs_layout;
  public static final int termsButton = R.id.termsButton;
  public static final int terms_button = R.id.terms_button;
  public static final int terms_conditions = R.id.terms_conditions;
  public static final int text_contact = R.id.text_contact;
  public static final int text_forgot = R.id.text_forgot;
  public static final int text_policy = R.id.text_policy;
  public static final int text_register = R.id.text_register;
  public static final int text_terms = R.id.text_terms;
  public static final int text_website = R.id.text_website;
  public static final int three_month_card = R.id.three_month_card;
  public static final int three_month_label = R.id.three_month_label;
  public static final int three_month_price = R.id.three_month_price;
  /**
   * The til_ and et_ fields share suffixes, for example til_address with et_address and
   * til_bank_acc with et_bank_acc, but each copies its own R.id entry. til_dob, til_dl_number and
   * til_pan have no et_ field of the same suffix here.
   */
  public static final int til_address = R.id.til_address;
  public static final int til_alt_mobile = R.id.til_alt_mobile;
  public static final int til_bank_acc = R.id.til_bank_acc;
  public static final int til_bank_ifsc = R.id.til_bank_ifsc;
  public static final int til_city = R.id.til_city;
  public static final int til_district = R.id.til_district;
  public static final int til_dl_number = R.id.til_dl_number;
  public static final int til_dob = R.id.til_dob;
  public static final int til_email_address = R.id.til_email_address;
  public static final int til_father_name = R.id.til_father_name;
  public static final int til_gstin = R.id.til_gstin;
  public static final int til_mobile_number = R.id.til_mobile_number;
  public static final int til_name = R.id.til_name;
  public static final int til_pan = R.id.til_pan;
  public static final int til_pincode = R.id.til_pincode;
  public static final int til_state = R.id.til_state;
  public static final int til_surname = R.id.til_surname;
  public static final int til_voter_id = R.id.til_voter_id;
  public static final int time = R.id.time;
  public static final int timeText = R.id.timeText;
  public static final int timerText = R.id.timerText;
  public static final int timer_text = R.id.timer_text;
  public static final int timestamp = R.id.timestamp;
  public static final int timestampText = R.id.timestampText;
  public static final int timestamp_text = R.id.timestamp_text;
  public static final int titleText = R.id.titleText;
  public static final int title_text = R.id.title_text;
  public static final int toDate = R.id.toDate;
  public static final int toDateButton = R.id.toDateButton;
  public static final int toDateInput = R.id.toDateInput;
  public static final int toDateLayout = R.id.toDateLayout;
  public static final int toDateText = R.id.toDateText;
  public static final int to_date = R.id.to_date;
  public static final int to_date_button = R.id.to_date_button;
  public static final int toolbar = R.id.toolbar;
  public static final int toolbarId = R.id.toolbarId;
  public static final int toolbar_title = R.id.toolbar_title;
  public static final int top_banner_slider = R.id.top_banner_slider;
  public static final int totalAmountText = R.id.totalAmountText;
  public static final int totalMetric = R.id.totalMetric;
  public static final int tran_id = R.id.tran_id;
  public static final int tran_id_layout = R.id.tran_id_layout;
  public static final int tran_id_text = R.id.tran_id_text;
  public static final int transId = R.id.transId;
  public static final int transactionList = R.id.transactionList;
  public static final int transactionNumberInput = R.id.transactionNumberInput;
  public static final int transactionSubmitButton = R.id.transactionSubmitButton;
  public static final int transactionsRecyclerView = R.id.transactionsRecyclerView;
  /**
   * Alias of R.id.button_transfer. transfer_button, declared a few fields below, copies a separate
   * entry, so the two are not interchangeable.
   */
  public static final int transferButton = R.id.button_transfer;
  public static final int transferModeGroup = R.id.transferModeGroup;
  public static final int transferTitle = R.id.transferTitle;
  /**
   * Alias of R.id.transfer_mode_radio_group. transferModeGroup and transfer_mode_group copy two
   * further separate entries, so three fields name transfer-mode groups with three different ids.
   */
  public static final int transferTypeGroup = R.id.transfer_mode_radio_group;
  public static final int transfer_button = R.id.transfer_button;
  public static final int transfer_mode_group = R.id.transfer_mode_group;
  public static final int tvHistAmount = R.id.tvHistAmount;
  public static final int tvHistComm = R.id.tvHistComm;
  public static final int tvHistMobile = R.id.tvHistMobile;
  public static final int tvHistOption = R.id.tvHistOption;
  public static final int tvHistStatus = R.id.tvHistStatus;
  public static final int tvHistSummary = R.id.tvHistSummary;
  public static final int tvHistTime = R.id.tvHistTime;
  public static final int tvReceipt = R.id.tvReceipt;
  public static final int tvRefund = R.id.tvRefund;
  public static final int tv_denomination = R.id.tv_denomination;
  public static final int tv_denomination_inr = R.id.tv_denomination_inr;
  public static final int tv_help = R.id.tv_help;
  public static final int tv_serial = R.id.tv_serial;
  public static final int tv_terms = R.id.tv_terms;
  public static final int txnAmount = R.id.txnAmount;
  public static final int txnAmountCredited = R.id.txnAmountCredited;
  public static final int txnBank = R.id.txnBank;
  public static final int txnDateTime = R.id.txnDateTime;
  public static final int txnDescription = R.id.txnDescription;
  public static final int txnId = R.id.txnId;
  public static final int txnIdentifier = R.id.txnIdentifier;
  public static final int txnMobile = R.id.txnMobile;
  public static final int txnPdf = R.id.txnPdf;
  public static final int txnPrint = R.id.txnPrint;
  public static final int txnRrn = R.id.txnRrn;
  public static final int txnStatus = R.id.txnStatus;
  public static final int txnText = R.id.txnText;
  public static final int txnType = R.id.txnType;
  /**
   * The txt_*_msg fields cover aadhaar_back, aadhaar_front, bank_passbook, gst, pan, passport,
   * profile and shop. Each copies the R.id entry of its own name, alongside the image families of
   * similar names.
   */
  public static final int txt_aadhaar_back_msg = R.id.txt_aadhaar_back_msg;
  public static final int txt_aadhaar_front_msg = R.id.txt_aadhaar_front_msg;
  public static final int txt_bank_passbook_msg = R.id.txt_bank_passbook_msg;
  public static final int txt_gst_msg = R.id.txt_gst_msg;
  /**
   * Alias of R.id.dialog_message, the same value as the dialog_message field. The txt_ prefix does
   * not mean a separate txt_message entry is used.
   */
  public static final int txt_message = R.id.dialog_message;
  public static final int txt_pan_msg = R.id.txt_pan_msg;
  public static final int txt_passport_msg = R.id.txt_passport_msg;
  public static final int txt_profile_msg = R.id.txt_profile_msg;
  public static final int txt_shop_msg = R.id.txt_shop_msg;
  public static final int typeIconPrimary = R.id.typeIconPrimary;
  public static final int typeIconSecondary = R.id.typeIconSecondary;
  public static final int typeRow = R.id.typeRow;
  public static final int typeText = R.id.typeText;
  public static final int ub = R.id.ub;
  public static final int ue = R.id.ue;
  public static final int unusedError = R.id.unusedError;
  public static final int updated_date = R.id.updated_date;
  public static final int upiIdError = R.id.upiIdError;
  public static final int upiIdInput = R.id.upiIdInput;
  public static final int upiOption = R.id.upiOption;
  public static final int upiRadio = R.id.upiRadio;
  public static final int upi_container = R.id.upi_container;
  public static final int upi_error = R.id.upi_error;
  public static final int upi_grid = R.id.upi_grid;
  public static final int upi_grid_layout = R.id.upi_grid_layout;
  public static final int upi_id = R.id.upi_id;
  public static final int upi_input = R.id.upi_input;
  public static final int upi_layout = R.id.upi_layout;
  public static final int user_name = R.id.user_name;
  public static final int user_name_text = R.id.user_name_text;
  public static final int user_profile = R.id.user_profile;
  public static final int usernameError = R.id.usernameError;
  public static final int usernameInput = R.id.usernameInput;
  public static final int usernameText = R.id.usernameText;
  /**
   * verifyButton, verify_button, verify_account_button, verify_otp and verify_upi_button are
   * separate entries, as are the btn_verify and otp_verify_button fields listed earlier.
   */
  public static final int verifyButton = R.id.verifyButton;
  public static final int verify_account_button = R.id.verify_account_button;
  public static final int verify_button = R.id.verify_button;
  public static final int verify_otp = R.id.verify_otp;
  public static final int verify_upi_button = R.id.verify_upi_button;
  public static final int version = R.id.version;
  public static final int versionText = R.id.versionText;
  public static final int versionView = R.id.versionView;
  public static final int viewPager = R.id.viewPager;
  public static final int viewPagerId = R.id.viewPagerId;
  public static final int view_button = R.id.view_button;
  public static final int voiceNotification = R.id.voiceNotification;
  public static final int voterId_verification_btn = R.id.voterId_verification_btn;
  public static final int voterId_verified = R.id.voterId_verified;
  /**
   * vpaNameText, vpaText, vpa_input, vpa_error and the vpa badge and button fields each copy their
   * own R.id entry. upi_id and upiIdInput are also separate.
   */
  public static final int vpaNameText = R.id.vpaNameText;
  public static final int vpaText = R.id.vpaText;
  public static final int vpa_error = R.id.vpa_error;
  public static final int vpa_input = R.id.vpa_input;
  public static final int vpa_verified_badge = R.id.vpa_verified_badge;
  public static final int vpa_verify_button = R.id.vpa_verify_button;
  public static final int w0 = R.id.w0;
  public static final int w4 = R.id.w4;
  public static final int walletInfo = R.id.walletInfo;
  public static final int walletTypeLayout = R.id.walletTypeLayout;
  public static final int walletTypeText = R.id.walletTypeText;
  public static final int wallet_layout = R.id.wallet_layout;
  /**
   * webView and web_view are two separate entries under the camel and snake spellings. Pick the
   * one that matches the R.id entry in question.
   */
  public static final int webView = R.id.webView;
  public static final int web_view = R.id.web_view;
  public static final int withdrawButton = R.id.withdrawButton;
  public static final int withdrawReportsButton = R.id.withdrawReportsButton;
  public static final int x4 = R.id.x4;
  public static final int xe = R.id.xe;
  public static final int y4 = R.id.y4;
  public static final int z4 = R.id.z4;
}
