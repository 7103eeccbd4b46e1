package app.net.http;

import android.annotation.SuppressLint;
import android.media.MediaDrm;
import android.os.Build;

import java.security.MessageDigest;
import java.util.UUID;

import kotlin.collections.ArraysKt;

/**
 * Device fingerprint generator.
 * <p>
 * Returns a 15-character hex string taken from the SHA-256 of the DRM "deviceUniqueId" property
 * when available. If DRM is unavailable or throws, it falls back to an ID built from a UUID
 * offset by the lengths of a few build properties.
 * <p>
 * Notes:
 * - The SHA-256 is applied to the DRM-provided bytes; the hex digest is then truncated to 15 chars.
 * - The fallback adds (length % 10) of BOARD, BRAND and DEVICE to the UUID halves, then
 * UUID → remove dashes → last 15 chars. No Android_ID is used.
 */
public final class DeviceId {

    public static final DeviceId INSTANCE = new DeviceId();

    public static final CharSequence byteToHex(byte b) {
        return String.format("%02x", b);
    }

    /**
     * Computes and returns a 15-char device fingerprint, or a deterministic fallback.
     */
    @SuppressLint("DefaultLocale")
    public final String computeDeviceId() {
        // WidevineUUID: edef8ba9-79d6-4ace-a3c8-27dcd51d21ed
        final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

        MediaDrm drm = null;
        try {
            // Secure Device ID using MediaDrm
            drm = new MediaDrm(WIDEVINE_UUID);
            // If the DRM scheme or this property is unavailable, the call throws and control moves
            // to the fallback branch.
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(id);
            byte[] hash = digest.digest();

            // hex-sub: [0..14]
            String hashInHex = bytesToHex(hash);
            // SHA-256 yields 32 bytes, which is 64 hex characters. Only the first 15 are kept.
            return hashInHex.substring(0, 15);
        } catch (Exception ex) {
            // Fallback to a deterministic composite + UUID (no Android_ID)
            int fallbackHash = 0;
            // Each term is between 0 and 9, so fallbackHash ranges from 0 to 27. For example,
            // lengths of 12, 6 and 7 give 2 + 6 + 7 = 15. Devices whose sums match produce the
            // same fallback ID.
            fallbackHash += (Build.BOARD.length() % 10);
            fallbackHash += (Build.BRAND.length() % 10);
            fallbackHash += (Build.DEVICE.length() % 10);
            // These lengths are evaluated but do not affect the result
            Build.DISPLAY.length();
            Build.HOST.length();
            Build.ID.length();
            Build.MANUFACTURER.length();
            Build.MODEL.length();
            Build.PRODUCT.length();
            Build.TAGS.length();
            Build.TYPE.length();
            Build.USER.length();

            // Create UUID at (-1301668207276963122 + hash, hash + -6645017420763422226)
            long most = -1301668207276963122L + fallbackHash;
            long least = (long) fallbackHash + (-6645017420763422226L);
            UUID uuid = new UUID(most, least);

            String noDashes = uuid.toString().replace("-", "");
            // UUID.toString puts the 16 hex digits of the least significant half last, so the
            // last 15 characters come from "least", whose lowest digits carry the offset.
            return noDashes.substring(noDashes.length() - 15);
        } finally {
            // Both branches release the same way, so drm is freed whether the hash succeeded or
            // threw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (drm != null) {
                    drm.release();
                }
            } else {
                if (drm != null) {
                    drm.release();
                }
            }
        }
    }

    /**
     * A limit of -1 means joinToString never truncates, so the "..." marker is never added. Each
     * byte becomes two lowercase digits.
     */
    public final String bytesToHex(byte[] bytes) {
        // Convert byte[] to a lowercase hex string with no separator
        return ArraysKt.joinToString(
                bytes,
                "",
                "",
                "",
                -1,
                "...",
                b -> byteToHex(b)
        );
    }
}
