/*
 * Reports the current loader target, which is always the fixed string "fabric".
 */
package architectury_inject_jcraftscr_common_baf67056b8054cb4b71e9e54f4b72fd6_9dea2b612335fe07c4104b7bfe98264aad61ac002300c6267646d815fe973c23jcraftscrcommon156devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
