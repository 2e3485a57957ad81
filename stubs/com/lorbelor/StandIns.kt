// Stand-in for the Stripe Flutter plugin (com.lorbelor): the classes the app names; each helper hands back its arguments as a list.
package com.lorbelor

