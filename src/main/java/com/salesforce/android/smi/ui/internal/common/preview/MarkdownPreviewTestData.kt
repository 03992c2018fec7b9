/*
 * Supplies sample Markdown strings to Compose previews. Each companion value is a raw string run
 * through trimMargin, so every line's text starts after its '|' margin. The values sequence hands
 * a chosen set of these strings to the preview tooling, which renders the previewed composable
 * once per string, in sequence order. The samples cover headings, rules, emphasis, quotes, lists,
 * code, tables, links, footnotes and other extended syntax, plus dollar signs. A renderer can
 * therefore be checked against both common and less common syntax.
 */
package com.salesforce.android.smi.ui.internal.common.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence

/**
 * Serves as a preview's parameter provider. The tooling reads values and, through the provider's
 * default count, shows one preview per entry.
 */
internal class MarkdownPreviewTestData : PreviewParameterProvider<String> {

    companion object {

        val headers = """
            |# h1 Heading
            |## h2 Heading
            |### h3 Heading
            |#### h4 Heading
            |##### h5 Heading
            |###### h6 Heading
        """.trimMargin()

        /**
         * trimMargin drops only a blank first and last raw line. The bare '|' lines here are not
         * blank before trimming, so the result starts and ends with an empty line and each rule
         * has blank lines around it.
         */
        val horizontalRules = """
            |
            |___
            |
            |---
            |
            |***
            |
        """.trimMargin()

        val emphasis = """
            |**This is bold text**
            |
            |__This is bold text__
            |
            |*This is italic text*
            |
            |_This is italic text_
            |
            |~~Strikethrough~~
        """.trimMargin()

        val blockQuotes = """
            |> Blockquotes can also be nested...
            |>> ...by using additional greater-than signs right next to each other...
            |> > > ...or with spaces between arrows.
        """.trimMargin()

        /**
         * Only the whitespace and the '|' margin are removed, so the two- and four-space indents
         * after it survive and produce the nested sub-lists. The '57.' item checks that an ordered
         * list can start at an offset.
         */
        val lists = """
            |Unordered
            |
            |+ Create a list by starting a line with `+`, `-`, or `*`
            |+ Sub-lists are made by indenting 2 spaces:
            |  - Marker character change forces new list start:
            |    * Ac tristique libero volutpat at
            |    + Facilisis in pretium nisl aliquet
            |    - Nulla volutpat aliquam velit
            |+ Very easy!
            |
            |Ordered
            |
            |1. Lorem ipsum dolor sit amet
            |2. Consectetur adipiscing elit
            |3. Integer molestie lorem at massa
            |
            |
            |1. You can use sequential numbers...
            |1. ...or keep all the numbers as `1.`
            |
            |Start numbering with offset:
            |
            |57. foo
            |1. bar
        """.trimMargin()


        /**
         * The four spaces after the margin are kept, which makes the 'Indented code' lines an
         * indented code block rather than a paragraph.
         */
        val code = """
            |Inline `code`
            |
            |Indented code
            |
            |    // Some comments
            |    line 1 of code
            |    line 2 of code
            |    line 3 of code
            |
            |
            |Block code "fences"
            |
            |```
            |Sample text here...
            |```
            |
            |Syntax highlighting
            |
            |``` js
            |var foo = function (bar) {
            |  return bar++;
            |};
            |
            |console.log(foo(5));
            |```
        """.trimMargin()

        /**
         * Each table row begins with '||'. The first '|' is the margin and is removed, leaving the
         * row's own leading pipe. In the second table, the ':' in the separator row marks
         * right-aligned columns.
         */
        val tables = """
            || Option | Type | Description |
            || ------ | ----------- | ----------- |
            || data   | path | to data files to supply the data that will be passed into templates. |
            || engine | engine | to be used for processing templates. Handlebars is the default. |
            || ext    | extension | to be used for dest files. |
            |
            |Right aligned columns
            |
            || Option | Description |
            || ------:| -----------:|
            || data   | path to data files to supply the data that will be passed into templates. |
            || engine | engine to be used for processing templates. Handlebars is the default. |
            || ext    | extension to be used for dest files. |
        """.trimMargin()

        val links = """
            |[link text](http://dev.nodeca.com)
            |
            |[link with title](http://nodeca.github.io/pica/demo/ "title text!")
            |
            |Autoconverted link https://github.com/nodeca/pica (enable linkify to see)
        """.trimMargin()

        val images = """
            |![Minion](https://octodex.github.com/images/minion.png)
            |![Stormtroopocat](https://octodex.github.com/images/stormtroopocat.jpg "The Stormtroopocat")
            |
            |Like links, Images also have a footnote style syntax
            |
            |![Alt text][id]
            |
            |With a reference later in the document defining the URL location:
            |
            |[id]: https://octodex.github.com/images/dojocat.jpg  "The Dojocat"
        """.trimMargin()

        /**
         * The indented line under the first footnote definition continues that footnote as a
         * second paragraph. The second footnote is referenced twice to cover a duplicated
         * reference.
         */
        val misc = """
            |- 19^th^
            |- H~2~O
            |
            |++Inserted text++
            |
            |==Marked text==
            |
            |Footnote 1 link[^first].
            |
            |Footnote 2 link[^second].
            |
            |Inline footnote^[Text of inline footnote] definition.
            |
            |Duplicated footnote reference[^second].
            |
            |[^first]: Footnote **can have markup**
            |
            |    and multiple paragraphs.
            |
            |[^second]: Footnote text.
        """.trimMargin()

        val definitionLists = """
            |Term 1
            |
            |:   Definition 1
            |with lazy continuation.
            |
            |Term 2 with *inline markup*
            |
            |:   Definition 2
            |
            |        { some code, part of Definition 2 }
            |
            |    Third paragraph of definition 2.
            |
            |_Compact style:_
            |
            |Term 1
            |  ~ Definition 1
            |
            |Term 2
            |  ~ Definition 2a
            |  ~ Definition 2b
        """.trimMargin()

        val abbreviations = """
            |This is HTML abbreviation example.
            |
            |It converts "HTML", but keep intact partial entries like "xxxHTMLyyy" and so on.
            |
            |*[HTML]: Hyper Text Markup Language
        """.trimMargin()

        /**
         * In a Kotlin raw string, a '$' followed by a digit or by another '$' stays literal, so
         * '$30' and '$$10' pass through as written. '${'$'}20' is a template expression that
         * yields '$20'. All three lines therefore reach the renderer with their dollar signs as
         * plain text.
         */
        val math = """
            |This is a math and dollar sign example. Dollar signs should be visible.
            |Start $30 $50 End
            |Start ${'$'}20 End
            |Start $$10+2=12$$ End
        """.trimMargin()
    }

    /**
     * The previews appear in this order, and only the samples listed here are shown.
     */
    override val values: Sequence<String> = sequenceOf(
        headers,
        horizontalRules,
        emphasis,
        blockQuotes,
        lists,

        code,
        tables,
        links,
        misc,

        definitionLists,
        abbreviations,
        math,
    )
}
