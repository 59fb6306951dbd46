/*
 * Two-value enum marking whether editing mode has started or ended.
 */
package app.core

/**
 * 编辑模式状态枚举
 */
enum class EditState {
    START_EDITING,
    END_EDITING
}
