package app.core;

import javax.annotation.Nullable;

/**
 * 简单的静态方法来参数验证.
 *
 * 当且仅当前提条件的测试失败时, 这些方法才会抛异常.
 */
public final class Preconditions
{
    /**
     * 确保 {@code expression} 评估为 {@code true}.
     *
     * @param expression 前提条件expression.
     * @throws IllegalArgumentException 如果 {@code expression} 为 {@code false}.
     */
    public static void checkArgument(boolean expression, @Nullable Object errorMessage)
    {
        if (!expression)
        {
            // A null message becomes the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 确保 {@code expression} 评估为 {@code true}.
     *
     * @param expression 前提条件expression.
     * @throws IllegalArgumentException 如果 {@code expression} 为 {@code false}.
     */
    public static void checkArgumentWithMessage(boolean expression, String errorMessageTemplate, @Nullable Object... errorMessageArgs)
    {
        if (!expression)
        {
            throw new IllegalArgumentException(formatMessage(errorMessageTemplate, errorMessageArgs));
        }
    }

    /**
     * 确保对象不是 {@code null}.
     *
     * @param object 对象
     * @throws NullPointerException 如果 {@code object} 为 {@code null}.
     */
    public static <T> T checkNotNull(T object, @Nullable Object errorMessage)
    {
        if (object == null)
        {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return object;
    }

    /**
     * 确保 {@code object} 变量处于有效状态.
     *
     * @param object       检查式.
     * @throws IllegalStateException 如果 {@code object} 为 {@code false}.
     */
    public static void checkState(boolean object, @Nullable Object errorMessage)
    {
        if (!object)
        {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * True when both are null or object1.equals(object2); object2 is never used as the receiver.
     */
    public static boolean equalsNullSafe(@Nullable Object object1, @Nullable Object object2)
    {
        return object1 == null ? object2 == null : object1.equals(object2);
    }

    // Replaces each "%s" in order; arguments left over are appended in brackets.
    private static String formatMessage(String str, @Nullable Object... objArr)
    {
        // With null args the template is returned untouched.
        if (objArr == null)
        {
            return str;
        }
        // Initial capacity is the template length plus 16 chars per argument; the builder grows if
        // that is too small.
        StringBuilder sb = new StringBuilder(str.length() + (objArr.length * 16));
        int argStart = 0;
        int templateStart = 0;
        while (argStart < objArr.length)
        {
            int placeholderStart = str.indexOf("%s", templateStart);
            if (placeholderStart == -1)
            {
                break;
            }
            sb.append(str, templateStart, placeholderStart);
            sb.append(objArr[argStart]);
            templateStart = placeholderStart + 2;
            argStart++;
        }
        sb.append(str, templateStart, str.length());
        // Example: "a %s b %s" with (1, 2, 3) gives "a 1 b 2 [3]"; with only (1) it gives "a 1 b
        // %s".
        if (argStart < objArr.length)
        {
            sb.append(" [");
            sb.append(objArr[argStart]);
            for (int i = argStart + 1; i < objArr.length; i++)
            {
                sb.append(", ");
                sb.append(objArr[i]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
