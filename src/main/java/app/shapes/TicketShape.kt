package app.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import ticket.ui.CutoutTabShape

/** A ticket's outline: a rounded rectangle with two notches cut into its right edge (ticket.ui.CutoutTabShape). */
class TicketShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(createPath(size))

    companion object {
        fun createPath(size: Size): Path = CutoutTabShape.buildPath(size)
    }
}
