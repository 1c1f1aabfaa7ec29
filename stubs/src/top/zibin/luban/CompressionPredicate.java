// Stand-in for Luban's CompressionPredicate (top.zibin:Luban, not served): decides per path whether
// an image is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
