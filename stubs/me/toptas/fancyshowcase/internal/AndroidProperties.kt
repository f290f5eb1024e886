// Stand-in for me.toptas.fancyshowcase.internal.AndroidProperties (FancyShowCaseView, not served).
// The app passes it with all defaults (no typeface, spanned title or animations), so it holds
// nothing here.
package me.toptas.fancyshowcase.internal

class AndroidProperties
