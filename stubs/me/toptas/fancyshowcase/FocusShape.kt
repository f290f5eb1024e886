// Stand-in for me.toptas.fancyshowcase.FocusShape (FancyShowCaseView, not served).
package me.toptas.fancyshowcase

enum class FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
