/*
 * Callback interface whose single method, onDismiss, reacts to dismissal.
 */
package highlight

interface DismissListener {
    /**
     * 关闭监听
     */
    fun onDismiss()
}
