/*
 * Static helpers that join mixed values into strings, fill a StringBuilder, map or Bundle, do
 * small int and float arithmetic, read a binder from a Parcel, and log an error. They share no
 * state and work only on their arguments. Several of them append to a StringBuilder the caller
 * passes in, so that builder is changed by the call.
 */
package app.util;

import android.net.Uri;
import android.os.IBinder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelpers {
    /**
     * The binder is read first and the parcel is recycled afterwards, so the caller must not use
     * the parcel once this returns.
     */
    public static IBinder readBinderInterface(Parcel parcel) {
        IBinder wrapper = parcel.readStrongBinder();
        parcel.recycle();
        return wrapper;
    }

    public static String appendStringIntWithCapacity(int capacity, String str, int intValue) {
        // The capacity only sets the builder's starting buffer, and a longer result still grows
        // it: capacity 4 with "id=" and 1234 still gives "id=1234".
        return new StringBuilder(capacity).append(str).append(intValue).toString();
    }

    public static String appendStringIntStringIntWithCapacity(int capacity, String str, int intValue, String str2, int intValue2) {
        return new StringBuilder(capacity).append(str).append(intValue).append(str2).append(intValue2).toString();
    }

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // The origin is subtracted before scaling, so origin itself maps to offset. For example,
        // value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 = 11.
        return (value - origin) * scale + offset;
    }

    public static int sumFourInts(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    public static String concatStringLongWithCapacity(int capacity, String str, long longValue) {
        return new StringBuilder(capacity).append(str).append(longValue).toString();
    }

    public static String concatStringLongStringWithCapacity(int capacity, String str, long longValue, String str2) {
        return new StringBuilder(capacity).append(str).append(longValue).append(str2).toString();
    }

    public static String appendViewToBuilder(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView);
        return sb.toString();
    }

    public static String concatStringInt(String str, int intValue) {
        // Java string concatenation turns a null str into "null", so concatStringInt(null, 5)
        // returns "null5".
        return str + intValue;
    }

    public static String concatStringUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatStringFragmentString(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatTwoStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendTwoToBuilder(StringBuilder sb, String str, String str2) {
        // The passed builder is changed in place, and the returned string includes any text the
        // builder already held.
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendThreeToBuilder(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static int multiplyDivideAdd(int value, int multiplier, int divisor, int addend) {
        // The multiply happens before the divide in int arithmetic, so the division truncates only
        // once: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1 is 11. A zero divisor throws
        // ArithmeticException, and a product above Integer.MAX_VALUE wraps before the divide.
        return value * multiplier / divisor + addend;
    }

    public static String appendFourAndGet(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static String appendParserDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithChar(char c) {
        // append(char) adds the character itself and not its numeric code, so 'a' gives "a".
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderWithCapacityString(int capacity, String str) {
        return new StringBuilder(capacity).append(str);
    }

    public static StringBuilder newBuilderWithCapacityValues(int capacity, String str, int intValue, String str2, int intValue2) {
        return new StringBuilder(capacity).append(str).append(intValue).append(str2).append(intValue2);
    }

    public static StringBuilder newBuilderWithString(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithTwoStrings(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static void putFourEntries(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        // Each int is boxed to an Integer in the raw map, and the puts run in order, so an equal
        // later key replaces the earlier value.
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static int lengthPlusInt(String s, int extra) {
        // String.valueOf turns null into "null", so a null s counts as length 4, while "abc" with
        // extra 2 gives 5.
        return String.valueOf(s).length() + extra;
    }

    public static int hashOffsetMultiply(String s, int offset, int factor) {
        // hashCode is called directly, so a null s throws NullPointerException, and the add and
        // multiply wrap on int overflow.
        return (s.hashCode() + offset) * factor;
    }

    public static Bundle newBundleWithString(String s, String str) {
        Bundle bundle = new Bundle();
        bundle.putString(s, str);
        return bundle;
    }

    public static RemoteException logAndCreateRemoteException(String str, Throwable th) {
        // The message and cause are logged under the tag "StringHelpers", but the returned
        // RemoteException carries neither, and it is returned rather than thrown.
        Log.e("StringHelpers", str, th);
        return new RemoteException();
    }
}
