package api.products

/** The products' component (its bootstrapper loads the products) under the name the rating screen imports. */
typealias ProductsComponent = app.bootstrap2.ComponentProvider
